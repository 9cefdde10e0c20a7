// Stand-in for the InMobi SDK's IMBannerListener: the banner callbacks the app implements.
package com.inmobi.monetization;

import java.util.Map;

public interface IMBannerListener {

	void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode);

	void onBannerRequestSucceeded(IMBanner banner);

	void onDismissBannerScreen(IMBanner banner);

	void onBannerInteraction(IMBanner banner, Map<String, String> params);

	void onLeaveApplication(IMBanner banner);

	void onShowBannerScreen(IMBanner banner);
}
