// Stand-in for the Audience Network SDK's AdSettings: the integration error mode is accepted and ignored.
package com.facebook.ads;

public final class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    private AdSettings() {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
