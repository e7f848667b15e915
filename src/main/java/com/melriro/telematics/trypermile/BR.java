package com.melriro.telematics.trypermile;

/**
 * Ids of the bindable variables, as used by the setVariable methods of the *BindingImpl classes.
 * _all (0) stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int costModelUi = 1;

  public static final int hintEditText = 2;

  public static final int title = 3;

  public static final int viewModel = 4;
}
