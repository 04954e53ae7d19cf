/*
 * A single page of the first-launch guide that shows one full-screen image, whose resource id
 * travels in the fragment's arguments.
 */
package com.dalmeren.businesstravel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalmeren.businesstravel.R;

/**
 * One page of the first-launch guide: a full-screen image.
 */
public class GuideFragment extends Fragment {

    /**
     * Argument key for the image's drawable resource id.
     */
    private static final String IMAGE = "image";

    /**
     * Keeping the id in the arguments lets a fragment recreated by the system show the same image.
     */
    public static GuideFragment newInstance(int imageRes) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(IMAGE, imageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was not built through newInstance.
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ((ImageView) view.findViewById(R.id.guide_iv)).setImageResource(requireArguments().getInt(IMAGE));
        return view;
    }
}
