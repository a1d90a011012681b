package com.gardania.starnews.hin.AbpNewDesign.Model;

/** An ABP original show's card among a story's videos. */
public class ABPOriginal {
}
