/*
 * Fills the invite screen from the invitation result. It stores the invitation and its id on the
 * activity, shows the invitation code, and picks one of four description strings depending on
 * whether a discount price, a reward price, both or neither are present. Each amount named in the
 * description is coloured red. On failure it shows an error view whose retry button calls
 * bindEvents again.
 */
package com.bridaren.drive.personal;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;

import com.bridaren.drive.R;
import com.bridaren.drive.domain.MyInvitationDomain;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class InviteMoneySubscriber extends Subscriber {
    final InviteMoneyActivity activity;

    InviteMoneySubscriber(InviteMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showError((RelativeLayout) activity.rootView, e, new InviteMoneyRetryListener(this));
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        activity.invitation = (MyInvitationDomain) result.rsltData;
        activity.inviteCode = activity.invitation.id;
        activity.inviteCodeView.setText(activity.invitation.invitationCode);
        // With both amounts present, the combined string is formatted with the discount first and
        // the reward second, and each amount gets its own span.
        if (activity.hasDiscountPrice() && activity.hasRewardPrice()) {
            String text = activity.getResources().getString(R.string.invite_explain_4, activity.invitation.discountPrice, activity.invitation.rewardPrice);
            SpannableString style = new SpannableString(text);
            // The span covers only the digits. indexOf looks for the amount followed by the
            // currency suffix, and the end is the start plus the amount's printed length, so a
            // reward of 20 found as 20元 colours just 20.
            int index = text.indexOf(activity.invitation.rewardPrice + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span, index, index + ("" + activity.invitation.rewardPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same search runs for the discount amount on the same text and adds a second red
            // span.
            index = text.indexOf(activity.invitation.discountPrice + "元");
            span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span, index, index + ("" + activity.invitation.discountPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.inviteDescView.setText(style);
        } else if (activity.hasRewardPrice()) {
            String text = activity.getResources().getString(R.string.invite_explain_2, activity.invitation.rewardPrice);
            SpannableString style = new SpannableString(text);
            int index = text.indexOf(activity.invitation.rewardPrice + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span, index, index + ("" + activity.invitation.rewardPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.inviteDescView.setText(style);
        } else if (activity.hasDiscountPrice()) {
            String text = activity.getResources().getString(R.string.invite_explain_3, activity.invitation.discountPrice);
            SpannableString style = new SpannableString(text);
            int index = text.indexOf(activity.invitation.discountPrice + "元");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            style.setSpan(span, index, index + ("" + activity.invitation.discountPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.inviteDescView.setText(style);
        } else {
            // When neither amount is present, plain text is shown with no highlighting.
            activity.inviteDescView.setText(activity.getResources().getString(R.string.invite_explain_1));
        }
    }
}
