/*
 * Maps a negative-effect string resource id to one of eighteen NegativePhotoEffectUtil methods and
 * returns the bitmap that method produces. The thumbnail previews in NegativeMenuUtil and the
 * full-size preview in NegativeScreen both go through this one switch. As a result, a thumbnail
 * and the effect it selects always use the same method.
 */
package com.galtedor.photoeditorlab.mainmenu.negative;

import android.graphics.Bitmap;

import com.galtedor.photoeditorlab.R;

public class NegativeHandler {
    /**
     * The resource id is used only as a key. It must be one of R.string.negative_0 through
     * negative_17, the same set NegativeScreen lists in NEGATIVE_ARRAYS. Adding an effect means
     * adding a case here and an entry there.
     */
    public static Bitmap applyNegative(int negativeStringId, Bitmap bitmap) {
        // Stays null for any id not matched below, so an unknown id yields null rather than an
        // exception. Both callers check for null before displaying the result.
        Bitmap result = null;

        // Switching on R.string fields requires them to be compile-time constants. This holds in
        // an application module but not in a library module, where R fields are not final.
        switch (negativeStringId) {

            case R.string.negative_0:
                result = NegativePhotoEffectUtil.invertImage(bitmap);
                break;
            case R.string.negative_1:
                result = NegativePhotoEffectUtil.invertImage1(bitmap);
                break;
            case R.string.negative_2:
                result = NegativePhotoEffectUtil.invertImage2(bitmap);
                break;
            case R.string.negative_3:
                result = NegativePhotoEffectUtil.invertImage3(bitmap);
                break;
            case R.string.negative_4:
                result = NegativePhotoEffectUtil.invertImage4(bitmap);
                break;
            case R.string.negative_5:
                result = NegativePhotoEffectUtil.invertImage5(bitmap);
                break;
            case R.string.negative_6:
                result = NegativePhotoEffectUtil.invertImage6(bitmap);
                break;
            case R.string.negative_7:
                result = NegativePhotoEffectUtil.invertImage7(bitmap);
                break;
            case R.string.negative_8:
                result = NegativePhotoEffectUtil.invertImage8(bitmap);
                break;
            case R.string.negative_9:
                result = NegativePhotoEffectUtil.invertImage9(bitmap);
                break;
            case R.string.negative_10:
                result = NegativePhotoEffectUtil.invertImage10(bitmap);
                break;
            case R.string.negative_11:
                result = NegativePhotoEffectUtil.invertImage11(bitmap);
                break;
            case R.string.negative_12:
                result = NegativePhotoEffectUtil.invertImage12(bitmap);
                break;
            case R.string.negative_13:
                result = NegativePhotoEffectUtil.invertImage13(bitmap);
                break;
            case R.string.negative_14:
                result = NegativePhotoEffectUtil.invertImage14(bitmap);
                break;
            case R.string.negative_15:
                result = NegativePhotoEffectUtil.invertImage15(bitmap);
                break;
            case R.string.negative_16:
                result = NegativePhotoEffectUtil.invertImage16(bitmap);
                break;
            case R.string.negative_17:
                result = NegativePhotoEffectUtil.invertImage17(bitmap);
                break;
        }
        return result;
    }
}
