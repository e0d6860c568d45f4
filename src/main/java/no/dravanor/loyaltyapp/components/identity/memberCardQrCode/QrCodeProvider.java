package no.dravanor.loyaltyapp.components.identity.memberCardQrCode;

/**
 * Provides the QR code of the member card.
 */
public interface QrCodeProvider {
}
