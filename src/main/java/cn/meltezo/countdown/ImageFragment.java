/*
 * Renders one pager page showing a single drawable, created through newInstance with the resource
 * id in its arguments. A long press on the image goes to PreviewLongClickListener with this
 * fragment. initDialog builds the dialog view, whose cancel, share and wallpaper buttons call
 * listeners that also hold this fragment. The fields are package-visible so those listeners can
 * reach them.
 */
package cn.meltezo.countdown;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.meltezo.zhongkaocountdown.R;

public class ImageFragment extends Fragment {

	ImageView imageView;
	View dialogView;
	int imageResId;
	Dialog dialog;

	private Button cancelButton;
	private Button shareButton;
	private Button wallpaperButton;

	private Bitmap bitmap = null;
	
	/**
	 * Only inflates the dialog content and wires its buttons; the dialog field is not set here.
	 */
	final void initDialog(){
		dialogView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.dialog_img, null);

		// 初始化dialog按钮
		cancelButton = (Button) dialogView.findViewById(R.id.btn_cancle);
		shareButton = (Button) dialogView
				.findViewById(R.id.btn_share);
		wallpaperButton = (Button) dialogView
				.findViewById(R.id.btn_setwallpaper);

		// 设置按钮的监听器
		cancelButton.setOnClickListener(new DismissDialogListener(this));
		shareButton.setOnClickListener(new ShareImageListener(this));
		wallpaperButton.setOnClickListener(new SetWallpaperListener(this));
	}

	/**
	 * The argument key "imagePath" holds a drawable resource id, not a file path; onCreateView
	 * reads it back under the same key.
	 */
	static ImageFragment newInstance(int num, int imageResId) {
		ImageFragment myFragment = new ImageFragment();

		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putInt("imagePath", imageResId);
		myFragment.setArguments(args);

		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view to the container itself.
		View view = inflater.inflate(R.layout.fragment_imageview, container,
				false);

		// 初始化pager内的图像
		imageView = (ImageView) view.findViewById(R.id.imageview_infragment);
		// Falls back to c0 when getArguments() returns null.
		imageResId = (getArguments() != null ? getArguments().getInt("imagePath")
				: R.drawable.c0);
		// The id is also kept in the package-visible field, where the listeners holding this
		// fragment can read it.
		imageView.setImageResource(imageResId);
		imageView.setOnLongClickListener(new PreviewLongClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager()
				.getDefaultDisplay().getMetrics(dm);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
