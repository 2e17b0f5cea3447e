// Stand-in for the AppBrain SDK's ad ids (an ad service, not rebuilt).
package com.appbrain;

public enum AdId {
    EXIT
}
