package norrelin.smart.pubgphotoframes;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's resource lookup by name misses names written as references, such as
 * "@drawable/f1", which a device resolves; the app looks up its frames that way. Registered in
 * robolectric.properties for the tests and the start.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowResourceNames extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
