// Stand-in for Vitamio (native video library, not served): this stand-in plays through Android's
// own player, so no native libraries are needed.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}
