// Stand-in for the InMobi SDK's IMBanner: never created, no ad ever loads.
package com.inmobi.monetization;

public class IMBanner {
}
