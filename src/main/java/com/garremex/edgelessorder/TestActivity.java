/*
 * Test screen for fragments and the "loginOut" LiveEventBus event. initView places two TestFrag1
 * instances, tagged "left" and "right", into their containers and wires a button that removes the
 * right one. It also observes "loginOut" with an observer that logs whether it runs on the main
 * thread and raises a counter shown on the text button. The event is posted from a background
 * thread on each click of that button, and once from the main thread six seconds after setup.
 */
package com.garremex.edgelessorder;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.garremex.edgelessorder.base.BasePresenter;
import com.garremex.edgelessorder.base.BaseTitleAct;
import com.garremex.edgelessorder.base.IBaseView;
import com.garremex.edgelessorder.test.TestFrag1;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class TestActivity extends BaseTitleAct {

    TestFrag1 left;
    TestFrag1 right;
    Button text;
    /**
     * Multiplied by 10 on each "loginOut" event, and the text shows i * 10 before the update. The
     * first event shows tetete10 and leaves i at 10; the second shows tetete100. After nine events
     * i is 10^9, and the next multiplication overflows int.
     */
    int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        text = findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting from a new thread lets the observer's log show which thread the delivery
                // arrives on.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        LiveEventBus.get("loginOut").post(null);
                    }
                }.start();
            }
        });
        findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so that the right fragment's removal is committed only one
                // time.
                v.setEnabled(false);
                getSupportFragmentManager().beginTransaction().remove(right).commit();
            }
        });

        // Each fragment gets its side both as the "tag" argument and as its fragment manager tag.
        left = new TestFrag1();
        Bundle bundle = new Bundle();
        bundle.putString("tag", "left");
        left.setArguments(bundle);
        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction1.add(R.id.llLeft, left, "left").commit();

        //添加右frag
        right = new TestFrag1();
        Bundle rightBund = new Bundle();
        rightBund.putString("tag", "right");
        right.setArguments(rightBund);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.llRight, right, "right").commit();

        // Observed with this activity as the lifecycle owner, so delivery is tied to the
        // activity's lifecycle.
        LiveEventBus.get("loginOut").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                Looper looper = Looper.getMainLooper();
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    error("---------rec:--222222222:is main");
                } else {
                    error("---------rec:--222222222:" + Thread.currentThread());
                }
                text.setText("tetete" + i * 10);
                i = i * 10;
            }
        });
        // Fires one event without any click, posted through the text view six seconds after
        // initView.
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveEventBus.get("loginOut").post(null);
            }
        }, 6000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public IBaseView getIBaseView() {
        return null;
    }

}
