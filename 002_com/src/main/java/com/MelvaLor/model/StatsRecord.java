/*
 * Plain holder for one key's counts and its min, max and total times.
 */
package com.MelvaLor.model;

final class StatsRecord
{
  String key;
  int count;
  int successCount;
  int failCount;
  int minTime;
  int maxTime;
  int totalTime;
}
