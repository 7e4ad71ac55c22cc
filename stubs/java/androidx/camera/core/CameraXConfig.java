// Stand-in for CameraX's androidx.camera.core.CameraXConfig (the served CameraX is far newer and heavy):
// the configuration an Application hands CameraX through Provider. Nothing in the app opens CameraX.
package androidx.camera.core;

public final class CameraXConfig {
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
