package com.onesignal.core.internal.operations;

/**
 * Stand-in for OneSignal's queued operation (the push SDK is not served here). Only the type is
 * named (unnamed.OperationRepo, the SDK's operation-repository interface); nothing in the
 * app creates one.
 */
public abstract class Operation {
}
