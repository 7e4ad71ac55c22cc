// Stand-in for CameraX's androidx.camera.camera2.Camera2Config: the default (Camera2-based) CameraXConfig.
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}
