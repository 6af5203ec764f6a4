/*
 * Checks two tabs under Robolectric: each one is attached through host, and then its title text
 * and list field are read. A subclass of Tab3Frament counts how often showInterstitialAd leads
 * into initData. host must finish the fragment transaction before it returns, because both tests
 * read fragment fields straight after the call.
 */
package com.welnovia.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welnovia.video.ad.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No tab of the app hosts Tab3/Tab4, so a plain activity does. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Each call builds and sets up its own activity, so the two fragments in one test live in
     * separate activities. commitNow runs the add at once, so the fragment's view and fields exist
     * on return; a plain commit would leave them unset until the looper ran.
     */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void wallpaperAndQuoteTabsShowTheirTitles() {
        Tab3Frament tab3 = host(new Tab3Frament());
        Tab4Fragment tab4 = host(new Tab4Fragment());
        // The titles are compared as exact text, so any change to the tab title strings breaks
        // this test.
        assertEquals("壁纸", tab3.topbar.getTitleView().getText().toString());
        assertEquals("语录", tab4.topbar.getTitleView().getText().toString());
        assertNotNull(tab3.list);
        assertNotNull(tab4.list);
    }

    /**
     * Replaces initData with a counter, so the test sees whether the interstitial path reached it.
     * choose opens the protected showInterstitialAd to the test.
     */
    public static class ChoosingTab extends Tab3Frament {
        int runs;

        @Override
        protected void initData() {
            runs++;
        }

        void choose() {
            showInterstitialAd();
        }
    }

    /** A tab's stored choice runs through initData after the interstitial, ad or none. */
    @Test
    public void interstitialFallsThroughToInitDataWithAdsOnOrClosed() {
        ChoosingTab tab = host(new ChoosingTab());
        // Cleared after hosting, so only the calls made by choose are counted.
        tab.runs = 0;
        // First pass: ads are open and a dialog slot id is set, and the count must still reach
        // exactly 1.
        AdConfig.adClosed = false;
        AdConfig.setDialogCodeId("dialog");
        tab.choose();
        assertEquals(1, tab.runs);
        // Second pass: with ads closed, the same call must still reach initData, raising the count
        // to 2.
        AdConfig.adClosed = true;
        tab.choose();
        assertEquals(2, tab.runs);
    }
}
