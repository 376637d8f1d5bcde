package com.cysano.adadapter;

/** Stand-in for the maker's ad listener (an ad service): no ads come, so nothing is told. */
public interface AdListener {
}
