/*
 * Tests two UI parts. ExtendableSavedState must keep its named bundles and its super state through
 * a Parcel round trip on both creator paths, and PlaceholderDrawable must leave a view's pixels
 * unchanged while still being marked as a DrawableMarker.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import graphics.DrawableMarker;
import ui.drawable.PlaceholderDrawable;
import ui.state.ExtendableSavedState;

@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    private static Bundle bundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    @Test
    public void savedStateComesBackThroughBothCreatorPaths() {
        ExtendableSavedState state = new ExtendableSavedState(bundle("scroll", 5));
        state.states.put("volume", bundle("level", 7));
        state.states.put("page", bundle("index", 2));
        // The test expects CREATOR to be a ClassLoaderCreator; if it were not, this cast would
        // throw ClassCastException.
        Parcelable.ClassLoaderCreator<ExtendableSavedState> creator =
                (Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR;

        // Both the loader-taking and the plain createFromParcel must restore the same content.
        for (boolean withLoader : new boolean[] {true, false}) {
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            // The Parcel is rewound, because writeToParcel leaves the position at the end of the
            // written data.
            parcel.setDataPosition(0);
            ExtendableSavedState back = withLoader
                    ? creator.createFromParcel(parcel, getClass().getClassLoader())
                    : creator.createFromParcel(parcel);
            parcel.recycle();

            assertEquals(2, back.states.size());
            // The keys come back in the order they were put, with volume first and page second.
            assertEquals("volume", back.states.keyAt(0));
            assertEquals(7, back.states.valueAt(0).getInt("level"));
            assertEquals("page", back.states.keyAt(1));
            assertEquals(2, back.states.valueAt(1).getInt("index"));
            // The super state comes back as the Bundle that was given to the constructor.
            assertEquals(5, ((Bundle) back.getSuperState()).getInt("scroll"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placeholderHoldsTheViewsPlaceAndDrawsNothing() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackground(new PlaceholderDrawable());
        // The layout gives the background 10x10 bounds, so that drawing could touch every pixel.
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // An unchanged copy is kept to compare against after the draw.
        Bitmap before = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        view.draw(new Canvas(bitmap));

        // sameAs compares every pixel, so the test fails if even one pixel was drawn.
        assertTrue(before.sameAs(bitmap));
        assertTrue(view.getBackground() instanceof DrawableMarker);
    }
}
