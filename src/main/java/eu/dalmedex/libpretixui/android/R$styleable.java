package eu.dalmedex.libpretixui.android;

public abstract class R$styleable {
  public static int[] KeyboardButtonView={2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777};
  /**
   * Index fields are positions into the arrays above: text = 1 selects the second entry of
   * KeyboardButtonView.
   */
  public static int KeyboardButtonView_lp_keyboard_button_image=0;
  public static int KeyboardButtonView_lp_keyboard_button_text=1;
  public static int[] RoundTextView={2130968782, 2130970112};
  public static int RoundTextView_bgColor=0;
  public static int RoundTextView_radius=1;
}
