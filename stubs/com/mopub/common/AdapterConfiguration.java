// Stand-in for the MoPub SDK's AdapterConfiguration: a type only.
package com.mopub.common;

public interface AdapterConfiguration {
}
