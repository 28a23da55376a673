/*
 * Stores the latest signal reading in the owning NetworkStateMonitor: the GSM strength for GSM
 * signals, otherwise the CDMA dBm value. The diagnostics report prints that value.
 */
package com.MelvaLor.Network;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalStrengthListener extends PhoneStateListener {
   final NetworkStateMonitor owner;

   SignalStrengthListener(NetworkStateMonitor monitor) {
      this.owner = monitor;
   }

   @Override
   public final void onSignalStrengthsChanged(SignalStrength strength) {
      if (strength.isGsm()) {
         this.owner.signalStrength = strength.getGsmSignalStrength();
      } else {
         this.owner.signalStrength = strength.getCdmaDbm();
      }
   }
}
