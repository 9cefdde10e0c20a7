// Stand-in for the Play billing wrapper: the app only declares it, and nothing is ever purchased.
package com.soltanex.iab;

public class IapConnector {
}
