package com.MelvaLor.Public.Interface;

/**
 * One entry of a tab's back/forward list.
 */
public interface IWebHistoryItem {
}
