/*
 * Maps names to the regular paywall's layout resource ids. Several names point at one layout:
 * camel-case and snake_case forms, and role names such as submitButtonLayout or paywallMainLayout,
 * resolve to the same R.layout id, so code using any of these names inflates the same file.
 */
package paywall;

import com.gardania.starnews.hin.R;

/** The regular paywall's data-bound layouts and the layouts they include. */
public final class IncludeIds {
  public static final int abpPaywall = R.layout.abp_paywall;
  /**
   * The same layout as abpPaywall, named by its role.
   */
  public static final int submitButtonLayout = R.layout.abp_paywall;
  public static final int buttonLayout = R.layout.button_layout;
  public static final int button_layout = R.layout.button_layout;
  public static final int inArticle50pageBlock3a1Cta = R.layout.in_article_50page_block_3a_1_cta;
  public static final int paywallCardLayout = R.layout.in_article_50page_block_3a_1_cta;
  public static final int inArticle50pageBlock3a2Cta = R.layout.in_article_50page_block_3a_2_cta;
  public static final int paywallMainLayout = R.layout.in_article_50page_block_3a_2_cta;
  public static final int inArticle50pageBlock3a3Cta = R.layout.in_article_50page_block_3a_3_cta;
  public static final int paywallVariantLayout = R.layout.in_article_50page_block_3a_3_cta;
  public static final int plan2 = R.layout.plan_2;
  public static final int plan_2 = R.layout.plan_2;
  public static final int plan3 = R.layout.plan_3;
  public static final int titleLayout = R.layout.title_layout;
  public static final int title_layout = R.layout.title_layout;
}
