package com.sydario.gmonitordemo
