/*
 * Runs a live clock, a ten-second countdown and a start/end banner, all launched by one button.
 * Mytime and MyClick never touch views: they post Messages to the main-thread handler, with what 0
 * carrying clock text and what 1 carrying a countdown number, and handleMessage writes them into
 * the TextViews. MyTask uses AsyncTask callbacks instead, showing start text before a two-second
 * background wait and end text after it. The volatile state flag, set in onDestroy, is what ends
 * the clock loop.
 */
package com.drarivex.suteng.myapplication.Ui;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DaoJishi extends AppCompatActivity {

    /**
     * Deadline in the yyyy-MM-dd-HH-mm-ss pattern that the progress loop parses; tag_time shows it
     * unchanged after its prefix.
     */
    private static final String TIME_STRING = "2015-10-31-23-59-59";
    private TextView text_time;
    private TextView text_display;
    private TextView dao_time;
    private TextView tag_time;
    /**
     * This screen's own flag, set when it is destroyed, so the clock loops of this screen exit and
     * those of a screen opened later run.
     */
    private volatile boolean state = false; //标志当前状态，true则退出
    private Button btn;
    private Handler handler;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_jishi);
        text_time = (TextView) findViewById(R.id.text_time);
        text_display = (TextView) findViewById(R.id.text_display);
        dao_time = (TextView) findViewById(R.id.dao_time);
        tag_time = (TextView) findViewById(R.id.tag_time);

        btn = (Button) findViewById(R.id.btn);
        tag_time.setText("距离" + TIME_STRING);
        // Built in onCreate, so it is bound to the main looper and handleMessage runs on the UI
        // thread; the worker threads reach views only through it.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: {
                        text_time.setText(msg.obj.toString());
                    }
                    break;
                    case 1: {
                        // msg.obj is the boxed Integer from MyClick, so toString gives digits such
                        // as "10"; MyClick sends only 10 down to 0, so every value takes the cyan
                        // branch, and 0 is replaced by "Duang!!!!".
                        String seconds = msg.obj.toString();
                        if (Integer.parseInt(seconds) <= 10) {
                            text_display.setTextColor(Color.CYAN);
                            text_display.setText(seconds);
                            if (Integer.parseInt(seconds) == 0) {
                                text_display.setText("Duang!!!!");
                            }

                        } else {
                            text_display.setText(seconds);
                        }
                    }
                    break;
                    default:
                        break;
                    }
            }
        };
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a new clock thread, countdown thread and task, so repeated
                // clicks run several of each side by side, and their messages interleave on the
                // same views.
                new Mytime().start();
                new Thread(new MyClick()).start();
                new MyTask().execute();


            }
        });


    }

    //倒计时10秒
    class MyClick implements Runnable {
        @Override
        public void run() {
            // Sends eleven values, 10 down to 0, one per second; it does not read state, so it
            // runs to 0 even after the screen is destroyed.
            int i = 10;
            while (i >= 0) {
                try {
                    Message msg = Message.obtain();
                    msg.obj = i;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                    i--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Mytime and the progress loop test this flag once per pass, so they stop within about a
        // second of the screen going away.
        state = true;
        super.onDestroy();
    }

    //实时时间日历里获取
    class Mytime extends Thread {
        @Override
        public void run() {
            while (!state) {
                try {
                    Message msg = Message.obtain();
                    String s = new SimpleDateFormat("yyyy年-MM月-dd日-HH时-mm分-ss秒").format(System.currentTimeMillis());
                    msg.obj = "当前时间" + s;
                    msg.what = 0;
                    handler.sendMessage(msg);
                    // The sleep comes after the send, so the first tick shows at once; an
                    // interrupt is only logged, and the loop keeps going until state is set.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * execute() runs the varargs doInBackground, which returns null after 2 seconds, so onPostExecute
     * follows onPreExecute with no progress updates.
     */
    class MyTask extends AsyncTask<Integer, Integer, Boolean> {

        //后台等待两秒后结束
        @Override
        protected Boolean doInBackground(Integer... integers) {
            try {
                // Off the main thread, so the screen shows the start text for 2 seconds.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        //每秒发布距截止时间的剩余毫秒数，未被任务调用
        protected Boolean doInBackground(Integer params) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            int lefttime=0;
            while (!state) {
                try {
                    Thread.sleep(1000);
                    long endDate = format.parse(TIME_STRING).getTime();
                    long nowDate = System.currentTimeMillis();
                    lefttime = (int) (endDate - nowDate);
                    // Once the deadline is reached or past, the method returns true at once,
                    // without a final progress update.
                    if (lefttime <= 0) {
                        return true;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so after a parse failure the previous lefttime (0 on
                // the first pass) is published again.
                publishProgress(lefttime);
            }
            return true;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dao_time.setText("-----"+"开始！");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Splits milliseconds into days, hours, minutes and seconds: for 90061000 ms,
            // leftsecond is 90061, day is 1, hour is 25-24=1, min is 1501-1440-60=1 and sec is 1,
            // giving 1天1小时1分1秒.
            long leftsecond = values[0] / 1000;
            long day = leftsecond / (24 * 60 * 60);
            long hour = leftsecond / (60 * 60) - day * 24;
            long min = leftsecond / 60 - day * 24 * 60 - hour * 60;
            long sec = leftsecond % 60;
            dao_time.setText("还有" + day + "天" + hour + "小时" + min + "分" + sec + "秒");


        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The result from doInBackground is not read; the end text is always shown once the
            // task finishes.
            Boolean b = true;
            if (b) {
                dao_time.setText("活动倒计时结束");
            }
            super.onPostExecute(b);

        }
    }

}
