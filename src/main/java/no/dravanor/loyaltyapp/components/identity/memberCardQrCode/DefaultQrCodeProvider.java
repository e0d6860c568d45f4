package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

/**
 * The QR code provider defaultConfig installs.
 */
public class DefaultQrCodeProvider implements QrCodeProvider {
}
