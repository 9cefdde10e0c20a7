// Stand-in for the InMobi SDK's IMErrorCode: the reason a banner request failed.
package com.inmobi.monetization;

public class IMErrorCode {
}
