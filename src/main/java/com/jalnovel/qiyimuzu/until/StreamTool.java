/*
 * Reads an input stream to its end into a byte array, then closes the stream.
 */
package com.jalnovel.qiyimuzu.until;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTool {
	// 读出输入流中的全部数据
	public static byte[] read(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			// Only len bytes are valid after each read, so 2500 bytes arrive as 1024, 1024 and
			// 452.
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
}
