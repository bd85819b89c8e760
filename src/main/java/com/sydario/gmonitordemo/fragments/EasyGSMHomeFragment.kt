package com.sydario.gmonitordemo.fragments

/**
 * File-private, so it never clashes with other files' TAG constants.
 */
private const val TAG = "EasyGSMHomeFragment"
