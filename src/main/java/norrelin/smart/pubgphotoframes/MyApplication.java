package norrelin.smart.pubgphotoframes;

import android.app.Application;

/**
 * The application object. Screens read the ad flags from pubgPhotoFrameAdClass.
 */
public class MyApplication extends Application {
    public PubgPhotoFrameAdClass pubgPhotoFrameAdClass = new PubgPhotoFrameAdClass();
}
