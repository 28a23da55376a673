package com.MelvaLor.push;

public interface PushMessage {
}
