// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (an ad service, not served here): only what
// TTAdManagerHolder calls, plus the setters a test uses to make the next step fail.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
