/*
 * A demo fragment with four buttons that launch one shared media-picker launcher, each with its
 * own media kind, pick limit and request code. The picker's result comes back to a callback
 * registered in onAttach, which switches on that request code to show a tip on the top bar. Views
 * are found through a lazily built id-to-view cache, which onDestroyView empties so views from a
 * destroyed layout are not reused.
 */
package com.welnovia.video.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.welnovia.video.R;
import com.welnovia.video.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import java.util.HashMap;

/**
 * 演示选择图片、视频和音频的fragment
 */
public final class TestFragment extends BaseFragment {
   /**
    * Assigned in onAttach; each click handler checks it for null before launching, so a click
    * before attachment does nothing.
    */
   private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_test;
   }

   @Override
   protected void initView() {

   }

   @Override
   protected void initKotlinWidget() {
      ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle(R.string.app_name);

      /** 点击选择单张照片 */
      ((Button) findViewCached(R.id.pickOne)).setOnClickListener(v -> {
         if (pickLauncher != null) {
            MediaPickerParameter rules = new MediaPickerParameter();
            rules.image();
            // Request code 1 routes the result to the branch that shows the first picked item's
            // name.
            rules.requestCode(1);
            pickLauncher.launch(rules);
         }
      });

      /** 点击选择多张照片 */
      ((Button) findViewCached(R.id.pickImages)).setOnClickListener(v -> {
         if (pickLauncher != null) {
            MediaPickerParameter rules = new MediaPickerParameter();
            rules.image();
            // Allows up to nine items; request code 2 makes the callback report the count as
            // images.
            rules.max(9);
            rules.requestCode(2);
            pickLauncher.launch(rules);
         }
      });

      /** 点击选择多个视频 */
      ((Button) findViewCached(R.id.pickVideos)).setOnClickListener(v -> {
         if (pickLauncher != null) {
            MediaPickerParameter rules = new MediaPickerParameter();
            rules.video();
            rules.max(9);
            rules.requestCode(3);
            pickLauncher.launch(rules);
         }
      });

      /** 点击选择多个音频 */
      ((Button) findViewCached(R.id.pickAudio)).setOnClickListener(v -> {
         if (pickLauncher != null) {
            MediaPickerParameter rules = new MediaPickerParameter();
            rules.audio();
            rules.max(9);
            rules.requestCode(4);
            pickLauncher.launch(rules);
         }
      });
   }

   private HashMap<Integer, View> viewCache;

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   /**
    * Returns the cached view for this id, or looks it up under getView() and caches it. With no
    * view root it returns null and caches nothing. A null lookup result is cached but still looked
    * up again on the next call, because get then returns null.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View result = this.viewCache.get(id);
      if (result == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         result = root.findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Registering in onAttach puts the launcher in place before any click handler can use it.
      this.pickLauncher = this.registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
         @Override
         public final void onActivityResult(MediaPickerResult it) {
            // A result where nothing was picked is ignored.
            if (it.isPicked()) {
               // The request code set at launch routes the result here; the values 1 to 4 must
               // stay in step with the buttons in initKotlinWidget.
               switch (it.getRequestCode()) {
                  case 1:
                     // Reads only index 0, matching the single-photo request.
                     showTip(findViewCached(R.id.topBar), it.getMediaList().get(0).getName());
                     break;
                  case 2:
                     showTip(findViewCached(R.id.topBar), "选择了" + it.getMediaList().size() + "张图片");
                     break;
                  case 3:
                     showTip(findViewCached(R.id.topBar), "选择了" + it.getMediaList().size() + "个视频");
                     break;
                  case 4:
                     showTip(findViewCached(R.id.topBar), "选择了" + it.getMediaList().size() + "个音频");
               }
            }

         }
      });
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // After this, findViewCached looks views up again under the new view root.
      this.clearViewCache();
   }
}
