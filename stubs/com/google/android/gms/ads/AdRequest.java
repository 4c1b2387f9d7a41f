// Stand-in for the AdMob SDK's AdRequest, which no registry serves: a request for an ad. No ad
// server is asked, so the test device ids go nowhere.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
