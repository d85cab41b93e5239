// Stand-in for the WindMill ad SDK's IWMSplashEyeAd: the small "eye" ad a splash may leave behind (none here).
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
