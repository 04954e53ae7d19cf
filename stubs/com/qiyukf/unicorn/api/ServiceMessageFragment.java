// Plain stand-in for the NetEase Qiyu customer-service SDK (chat service not rebuilt): the chat view, which only says that no agent is reachable.
package com.qiyukf.unicorn.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {

    static ServiceMessageFragment newInstance(String title, boolean signedIn) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("signed_in", signedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows only a centred title and notice text, unlike the Qiyu SDK's fragment, which hosts
        // the customer-service chat session itself.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        boolean signedIn = requireArguments().getBoolean("signed_in");
        text.setText(requireArguments().getString("title") + "\n\n"
                + (signedIn ? "客服会话服务未接入，暂时无法连线客服。" : "请先登录。"));
        return text;
    }
}
