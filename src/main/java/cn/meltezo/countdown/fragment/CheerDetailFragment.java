/*
 * Page that shows the current cheer image: the drawable is looked up by name from the index_cheer
 * preference, and taps and long presses are handed to listener objects that keep a reference to
 * this fragment.
 */
package cn.meltezo.countdown.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.meltezo.countdown.prefs.PreferenceUtil;
import cn.meltezo.zhongkaocountdown.R;

/**
 * 第二个Tab 显示当前的励志图片
 */
public class CheerDetailFragment extends Fragment {
    Dialog dialog;
    /**
     * Set by prepareCard and null until then.
     */
    View cardView;
    /**
     * Found in onCreateView and read again by prepareCard, so it stays 0 until onCreateView has
     * run.
     */
    int imageResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_cheer, null);
        // Builds a name such as c5 for index 5; getIdentifier returns 0 when no drawable has that
        // name.
        imageResId = getResources().getIdentifier("c" + PreferenceUtil.getInt(getActivity(), "index_cheer"),
                "drawable", getActivity().getPackageName());
        imageView.setImageResource(imageResId);
        imageView.setOnClickListener(new CheerClickListener(this));
        imageView.setOnLongClickListener(new LongClickDialogListener(this));
        return imageView;
    }

    // 准备长按后显示的卡片
    final void prepareCard() {
        // A new card view is inflated on every call, each with its own wallpaper button listener.
        cardView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_card, null);
        ((ImageView) cardView.findViewById(R.id.iv_card)).setImageResource(imageResId);
        cardView.findViewById(R.id.btn_setwallpaper).setOnClickListener(new WallpaperClickListener(this));
    }
}
