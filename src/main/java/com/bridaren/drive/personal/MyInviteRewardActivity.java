/*
 * Shows the user's total invite reward and the part that can still be withdrawn, and links to
 * withdrawal and to reward and withdrawal detail lists. bindEvents fetches the reward data for
 * InviteRewardSubscriber; rewardData is not assigned in this class, yet refreshViews and the
 * detail clicks read it. An OnWithdrawSuccess event makes the screen fetch again, so totals update
 * after a withdrawal.
 */
package com.bridaren.drive.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.domain.MyRewardDomain;
import com.bridaren.drive.eventbus.OnWithdrawSuccess;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInviteRewardActivity extends BaseActivity {
    private TextView withdrawButton;
    private TextView totalRewardView;
    private TextView totalCanWithdrawView;
    MyRewardDomain rewardData;

    /**
     * The withdraw button is enabled only for a positive withdrawable amount; both totals are
     * shown with a 元 suffix, e.g. 30 becomes "30元".
     */
    final void refreshViews() {
        if (rewardData.canWithdraww > 0) {
            withdrawButton.setEnabled(true);
        } else {
            withdrawButton.setEnabled(false);
        }
        totalRewardView.setText(rewardData.sumReward + "元");
        totalCanWithdrawView.setText(rewardData.canWithdraww + "元");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_invite_reward);
        setBelowViewId(R.id.title_layout);
        // Paired with the unregister in onDestroy; while registered, withdrawal events trigger a
        // refetch.
        EventBus.getDefault().register(this);
        withdrawButton = (TextView) findViewById(R.id.with_drawer_btn);
        totalRewardView = (TextView) findViewById(R.id.total_reward_tv);
        totalCanWithdrawView = (TextView) findViewById(R.id.total_can_with_drawer_tv);
        withdrawButton.setOnClickListener(this);
        findViewById(R.id.with_drawer_detail_tv).setOnClickListener(this);
        findViewById(R.id.reward_detail_tv).setOnClickListener(this);
    }

    /**
     * The request runs on io; flatMap and the subscriber run on the main thread.
     */
    @Override
    protected void bindEvents() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .getMyReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new InviteRewardSubscriber(this)));
    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("我的奖励");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.with_drawer_btn:
                Navigator.openWithdraw(this);
                break;
            case R.id.reward_detail_tv:
                // rewardData must be loaded before these taps, since both cases read it.
                if (rewardData.sumReward > 0) {
                    Navigator.openMyInviteRewardDetail(this);
                } else {
                    showToast("您没有奖励记录");
                }
                break;
            case R.id.with_drawer_detail_tv:
                // Reward not available to withdraw is taken as already withdrawn: sumReward 50
                // with canWithdraww 30 leaves 20, so the withdrawal list opens; equal values show
                // the toast.
                if (rewardData.sumReward - rewardData.canWithdraww > 0) {
                    Navigator.openMyWithdrawDetail(this);
                } else {
                    showToast("您没有提现记录");
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawSuccess(OnWithdrawSuccess event) {
        // Re-running bindEvents repeats the reward request, and its subscriber gets the new
        // totals.
        bindEvents();
    }

}
