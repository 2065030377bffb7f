/*
 * Shows a three-day grid of 24 hourly slots, where each slot is marked selected when its value in
 * the fetched JSON is 1. onCreateView collects the 24 TextViews into timePoints in hour order,
 * then starts WorkTask. WorkTask asks NetInterface, off the main thread, for the time list using
 * the attached MainActivity's user id and session id. onPostExecute stores the result in timeTable
 * and paints the day at dataIndex. The before and after views move dataIndex within 0..2, relabel
 * popDate from dateStr and repaint from timeTable once it has arrived.
 */
package com.jalnovel.qiyimuzu2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.qiyimuzu2.net.NetInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TimeTableFragment extends Fragment implements View.OnClickListener {

    final String tag = "TimeTableFragment";

    TextView before;
    TextView after;
    TextView popDate;
    /**
     * Day labels indexed by dataIndex; their three entries set the 0..2 range that onClick
     * enforces with dataIndex > 0 and dataIndex < 2.
     */
    String[] dateStr = new String[]{"今天","明天","后天"};
    ArrayList<TextView> timePoints;
    /**
     * Selects which inner array of timeTable is painted. It starts at 0, so the first paint after
     * a fetch shows the first day unless the user has already navigated.
     */
    int dataIndex = 0;
    boolean isViewShown = true;
    /**
     * Stays null until a fetch succeeds. onClick checks for null, so navigating before the data
     * arrives only changes the label, and onPostExecute later paints whatever day dataIndex points
     * to.
     */
    JSONArray timeTable;
    MainActivity activity;
    /**
     * Kept so that getTimeTable can skip starting a second request while one is still RUNNING.
     */
    WorkTask workTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainActivity; WorkTask
        // reads activity.app.user through this field.
        this.activity = (MainActivity)activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_time_table,null);
        //得到控件对象
        before = (TextView)contentView.findViewById(R.id.before);
        before.setOnClickListener(this);
        after = (TextView)contentView.findViewById(R.id.after);
        after.setOnClickListener(this);
        popDate = (TextView)contentView.findViewById(R.id.date);
        TextView time0 = (TextView)contentView.findViewById(R.id.time0);
        TextView time1 = (TextView)contentView.findViewById(R.id.time1);
        TextView time2 = (TextView)contentView.findViewById(R.id.time2);
        TextView time3 = (TextView)contentView.findViewById(R.id.time3);
        TextView time4 = (TextView)contentView.findViewById(R.id.time4);
        TextView time5 = (TextView)contentView.findViewById(R.id.time5);
        TextView time6 = (TextView)contentView.findViewById(R.id.time6);
        TextView time7 = (TextView)contentView.findViewById(R.id.time7);
        TextView time8 = (TextView)contentView.findViewById(R.id.time8);
        TextView time9 = (TextView)contentView.findViewById(R.id.time9);
        TextView time10 = (TextView)contentView.findViewById(R.id.time10);
        TextView time11 = (TextView)contentView.findViewById(R.id.time11);
        TextView time12 = (TextView)contentView.findViewById(R.id.time12);
        TextView time13 = (TextView)contentView.findViewById(R.id.time13);
        TextView time14 = (TextView)contentView.findViewById(R.id.time14);
        TextView time15 = (TextView)contentView.findViewById(R.id.time15);
        TextView time16 = (TextView)contentView.findViewById(R.id.time16);
        TextView time17 = (TextView)contentView.findViewById(R.id.time17);
        TextView time18 = (TextView)contentView.findViewById(R.id.time18);
        TextView time19 = (TextView)contentView.findViewById(R.id.time19);
        TextView time20 = (TextView)contentView.findViewById(R.id.time20);
        TextView time21 = (TextView)contentView.findViewById(R.id.time21);
        TextView time22 = (TextView)contentView.findViewById(R.id.time22);
        TextView time23 = (TextView)contentView.findViewById(R.id.time23);
        //放置到 ArrayList<TextView> 方便后面的操作
        timePoints = new ArrayList<TextView>();
        timePoints.add(time0);
        timePoints.add(time1);
        timePoints.add(time2);
        timePoints.add(time3);
        timePoints.add(time4);
        timePoints.add(time5);
        timePoints.add(time6);
        timePoints.add(time7);
        timePoints.add(time8);
        timePoints.add(time9);
        timePoints.add(time10);
        timePoints.add(time11);
        timePoints.add(time12);
        timePoints.add(time13);
        timePoints.add(time14);
        timePoints.add(time15);
        timePoints.add(time16);
        timePoints.add(time17);
        timePoints.add(time18);
        timePoints.add(time19);
        timePoints.add(time20);
        timePoints.add(time21);
        timePoints.add(time22);
        timePoints.add(time23);

        // Must run after timePoints is filled, because onPostExecute iterates over it.
        fetchData();
        return contentView;
    }

    private void fetchData() {
        getTimeTable();
    }

    /**
     * 时间轴视图中点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.before:
                // Steps back only from day 1 or 2. For example, going from 1 to 0 shows after
                // again, sets the label to dateStr[0] and repaints the slots; the check below then
                // hides before.
                if(dataIndex > 0){
                    after.setVisibility(View.VISIBLE);
                    dataIndex--;
                    popDate.setText(dateStr[dataIndex]);
                    if (timeTable != null) {
                        try {
                            JSONArray dayTable = timeTable.getJSONArray(dataIndex);
                            for (int i=0; i < timePoints.size(); i++){
                                TextView tv = timePoints.get(i);
                                // getInt throws JSONException if the day array has fewer than 24
                                // entries or a non-numeric value. The catch below then leaves the
                                // earlier hours already repainted and the later hours showing the
                                // previous day.
                                if(dayTable.getInt(i) == 1){
                                    tv.setSelected(true);
                                }else{
                                    tv.setSelected(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Runs even when no step happened, so a click at day 0 just hides the clicked
                // view.
                if (dataIndex == 0){
                    v.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.after:
                // Steps forward only up to index 2, the last entry of dateStr. For example, going
                // from 1 to 2 repaints, and the check below hides after.
                if(dataIndex < 2){
                    before.setVisibility(View.VISIBLE);
                    dataIndex++;
                    popDate.setText(dateStr[dataIndex]);
                    if (timeTable != null) {
                        try {
                            JSONArray dayTable = timeTable.getJSONArray(dataIndex);
                            for (int i=0; i < timePoints.size(); i++){
                                TextView tv = timePoints.get(i);
                                if(dayTable.getInt(i) == 1){
                                    tv.setSelected(true);
                                }else{
                                    tv.setSelected(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (dataIndex == 2){
                    after.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * 请求时间表内容
     */
    public void getTimeTable(){

        // An AsyncTask instance can execute only once, so a new WorkTask is created whenever there
        // is none or the previous one is PENDING or FINISHED.
        if (workTask == null || workTask.getStatus() != AsyncTask.Status.RUNNING) {
            workTask = new WorkTask();
            workTask.execute();
        }
    }

    /**
     * 异步操作
     */
    class WorkTask extends AsyncTask<String, Void, JSONArray>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... params) {
            // Returns null without a network call when the fragment is not attached.
            if (activity == null){
                return null;
            }
            // Runs on a background thread. It requires activity.app.user to be non-null, and the
            // returned JSONArray is expected to hold one array of 24 ints per day.
            return NetInterface.getTechnicianTimeList(activity, activity.app.user.getId(), activity.app.user.getSessionId());
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            // When the task is cancelled or activity is null, it returns before touching the
            // views, so neither the grid nor the failure toast appears.
            if(isCancelled() || activity == null)
                return;
            if (result != null){
                timeTable = result;
                //成功获取时间表，绘制默认的视图
                try {
                    // Paints the day at the current dataIndex, which may already be 1 or 2 if the
                    // user navigated while the request was running.
                    JSONArray dayTable = timeTable.getJSONArray(dataIndex);
                    for (int i=0; i < timePoints.size(); i++){
                        TextView tv = timePoints.get(i);
                        if(dayTable.getInt(i) == 1){
                            tv.setSelected(true);
                        }else{
                            tv.setSelected(false);
                        }
                    }
                    // Only the initial state hides before; later hiding and showing is left to
                    // onClick.
                    if (dataIndex == 0){
                        TimeTableFragment.this.before.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else{
                //失败
                Toast.makeText(activity.getApplicationContext(), "获取时间表失败", Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }


}
