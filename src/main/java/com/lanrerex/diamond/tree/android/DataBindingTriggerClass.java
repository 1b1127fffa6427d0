package com.lanrerex.diamond.tree.android;

/**
  * Marker class whose presence signals that the app uses data binding.
  */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
