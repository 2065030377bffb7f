package com.jalnovel.qiyimuzu2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Runs the backend stand-in (stubs/backend/server.py) for a test, at the address the app is given. */
public class Backend {
	static {
		if (System.getProperty("qiyimuzu.host") == null) {
			try (ServerSocket socket = new ServerSocket(0)) {
				System.setProperty("qiyimuzu.host", "http://127.0.0.1:" + socket.getLocalPort() + "/foot/");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Technician 1 (13800000001 / 123456) with a trade booked today from midnight, one tomorrow at 14:30, one finished and one cancelled. */
	public static final String DATA = "{\"technicians\": ["
			+ "{\"user_id\": \"1\", \"user_phone\": \"13800000001\", \"pwd\": \"123456\", \"user_nick\": \"张师傅\", \"photo\": \"\"}],"
			+ "\"trades\": [" + trade("101", "booked", "today+0 00:00:00", "王先生") + ","
			+ trade("102", "booked", "today+1 14:30:00", "赵女士") + ","
			+ trade("103", "finished", "2026-11-20 15:00:00", "孙先生") + ","
			+ trade("104", "cancelled", "today+2 09:00:00", "周女士") + "],"
			+ "\"versions\": [{\"platform\": \"android\", \"type\": \"2\", \"version_code\": %d, \"version_name\": \"9.9\","
			+ " \"version_path\": \"http://127.0.0.1/app.apk\", \"last_update_date\": \"2026-12-01\", \"version_desc\": \"新功能\"}]}";

	static String trade(String id, String status, String time, String customer) {
		return "{\"trade_id\": \"" + id + "\", \"address_id\": \"1" + id + "\", \"address\": \"幸福路" + id + "号\","
				+ " \"customer_name\": \"" + customer + "\", \"customer_phone\": \"1390000" + id + "\","
				+ " \"create_date\": \"2026-12-01 09:00:00\", \"trade_no\": \"T" + id + "\", \"total_price\": \"120.00\","
				+ " \"service_ids\": \"" + id + "\", \"service_type_id\": \"1\", \"type_name\": \"足疗\","
				+ " \"service_names\": \"足底按摩\", \"timeindex\": \"0\", \"service_time\": \"" + time + "\","
				+ " \"service_count_time\": \"90\", \"tech_user_id\": \"1\", \"tech_user_nick\": \"张师傅\", \"status\": \"" + status + "\"}";
	}

	/** The date N days from today, as the stand-in writes it. */
	public static String day(int n) {
		return java.time.LocalDate.now().plusDays(n).toString();
	}

	public static int port() {
		return URI.create(System.getProperty("qiyimuzu.host")).getPort();
	}

	private final Process process;

	/** Starts the stand-in seeded with the given data (the newest version_code filled into DATA's %d). */
	public Backend(String data) throws Exception {
		File file = File.createTempFile("backend", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
		process = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port()), file.getPath())
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		if (out.readLine() == null) {
			throw new IllegalStateException("backend stand-in did not start");
		}
	}

	public Backend() throws Exception {
		this(String.format(DATA, 1));
	}

	/** A second login elsewhere ends the app's session, so the server refuses what it sends next. */
	public void endSession() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("qiyimuzu.host") + "loginToFootByTech.action").openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream()) {
			o.write("user_login_name=13800000001&user_login_pwd=123456&point_type=1".getBytes(StandardCharsets.UTF_8));
		}
		c.getInputStream().readAllBytes();
	}

	public void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}
}
