/*
 * Adds no behaviour to DefaultPlaybackPolicy; NullResolverHolder keeps one shared instance.
 */
package com.MelvaLor.video;

final class NullResolver extends DefaultPlaybackPolicy {
}
