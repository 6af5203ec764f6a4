/*
 * Lets the user choose one of four video tools on the home screen, opens the media picker, and
 * passes the chosen videos to the matching editing screen. Each button stores its tool number, 1
 * to 4, in selectedType and shows an interstitial ad. The runnable posted in initData reads that
 * number, launches the picker with it as the request code, and resets it to -1. The callback
 * registered in onAttach switches on the returned request code to start the crop, join, cut or
 * filter screen.
 */
package com.welnovia.video.fragment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.welnovia.video.R;
import com.welnovia.video.activty.function.CropActivity;
import com.welnovia.video.activty.function.CutActivity;
import com.welnovia.video.activty.function.FilterActivity;
import com.welnovia.video.activty.function.JoinerActivity;
import com.welnovia.video.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeFrament extends AdFragment {

    // Views already looked up by id, cleared when the view is destroyed
    private HashMap<Integer, View> viewCache;

    /**
     * Tool chosen by the last button press, from 1 to 4; -1 means none, and in that case the
     * runnable in initData launches nothing.
     */
    private int selectedType = -1;

    /**
     * Set in onAttach and null before that, so the posted runnable checks it before launching.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

    public final int getSelectedType() {
        return selectedType;
    }

    public final void setSelectedType(int type) {
        selectedType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initKotlinWidget() {
        // Each of the four buttons only records its tool number and shows an interstitial ad; the
        // picker itself is opened later, from the runnable in initData.
        showBannerAd((FrameLayout) getViewById(R.id.fl));
        ((QMUITopBarLayout) getViewById(R.id.topBar)).setTitle("首页");
        ((QMUIAlphaImageButton) getViewById(R.id.qib1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeFrament.this.setSelectedType(1);
                HomeFrament.this.showInterstitialAd();
            }
        });
        ((QMUIAlphaImageButton) getViewById(R.id.qib2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeFrament.this.setSelectedType(2);
                HomeFrament.this.showInterstitialAd();
            }
        });
        ((QMUIAlphaImageButton) getViewById(R.id.qib3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeFrament.this.setSelectedType(3);
                HomeFrament.this.showInterstitialAd();
            }
        });
        ((QMUIAlphaImageButton) getViewById(R.id.qib4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HomeFrament.this.setSelectedType(4);
                HomeFrament.this.showInterstitialAd();
            }
        });
    }

    @Override
    protected void initData() {
        final QMUIAlphaImageButton button = (QMUIAlphaImageButton) this.getViewById(R.id.qib1);
        // The check runs later on the UI thread through the button's message queue, not inside
        // initData itself.
        Runnable action = new Runnable() {
            @Override
            public final void run() {
                if (HomeFrament.this.getSelectedType() != -1) {
                    // Type 2, the joiner, is the only one that sets a fixed count; the others use
                    // the picker's default limits.
                    if (HomeFrament.this.getSelectedType() != 2) {
                        ActivityResultLauncher<MediaPickerParameter> launcher = HomeFrament.this.pickLauncher;
                        if (launcher != null) {
                            MediaPickerParameter parameter = new MediaPickerParameter();
                            parameter.video();
                            // The tool number travels as the request code so the result callback
                            // knows which screen to open; for example, button 3 gives request code
                            // 3 and then the cut screen.
                            parameter.requestCode(HomeFrament.this.getSelectedType());
                            launcher.launch(parameter);
                        }
                    } else {
                        // Joining needs exactly two videos
                        ActivityResultLauncher<MediaPickerParameter> launcher = HomeFrament.this.pickLauncher;
                        if (launcher != null) {
                            MediaPickerParameter parameter = new MediaPickerParameter();
                            parameter.video();
                            parameter.min(2);
                            parameter.max(2);
                            parameter.requestCode(HomeFrament.this.getSelectedType());
                            launcher.launch(parameter);
                        }
                    }
                }
                // Reset even when nothing was launched, so a later run without a new button press
                // does nothing.
                HomeFrament.this.setSelectedType(-1);
            }
        };
        button.post(action);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Looks each id up once in the fragment's root view and reuses the result; returns null when
     * the fragment has no view. A null findViewById result is stored too, but get returns null for
     * it, so the lookup simply repeats next time.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach so the launcher exists before the fragment is started, as the
        // Activity Result API requires.
        this.pickLauncher = this.registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult result) {
                // Cancelled picks are ignored, and request codes outside 1 to 4 match no case and
                // do nothing.
                if (result.isPicked()) {
                    switch (result.getRequestCode()) {
                        case 1:
                            // Crop, cut and filter use only the first picked item; the joiner gets
                            // every picked path, in list order.
                            CropActivity.Companion.start(HomeFrament.this.mActivity, result.getFirst());
                            break;
                        case 2:
                            ArrayList<String> paths = new ArrayList<>();
                            for (MediaModel model : result.getMediaList()) {
                                paths.add(model.getPath());
                            }

                            JoinerActivity.Companion.start(HomeFrament.this.mActivity, paths);
                            break;
                        case 3:
                            CutActivity.Companion.start(HomeFrament.this.mActivity, result.getFirst());
                            break;
                        case 4:
                            FilterActivity.Companion.start(HomeFrament.this.mActivity, result.getFirst());
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them makes the next
        // getViewById search the new view.
        this.clearViewCache();
    }
}
