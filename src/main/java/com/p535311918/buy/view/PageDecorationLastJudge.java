package com.p535311918.buy.view;

/**
 * Tells, for each item position, whether it ends a page, column or row.
 */
public interface PageDecorationLastJudge {
    boolean isPageLast(int pos);
    boolean isLastColumn(int pos);
    boolean isLastRow(int pos);
}
