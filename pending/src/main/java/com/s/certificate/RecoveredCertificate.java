/*
 * Parses a recovered public key certificate block into fixed-position fields, rebuilds the key
 * modulus and validates the block, all inside the constructor. Subclasses supply the identifier
 * length and four hooks. recoverModulus and hashInput run against fields set here, while
 * formatCheck and identifierCheck add checks to a CompositeAssessment alongside the hash, header,
 * trailer, date and algorithm checks. Any exception during parsing or checking is rethrown as
 * PublicKeyException. An instance that is constructed has therefore not failed the assessment, and
 * it exposes its modulus, exponent and serial bytes through the getters.
 */
package com.s.certificate;

import com.s.assessment.Assessment;
import com.s.assessment.CompositeAssessment;
import com.s.checks.ExpirationDateCheck;
import com.s.checks.HashCheck;
import com.s.checks.HeaderCheck;
import com.s.checks.KeyAlgorithmCheck;
import com.s.fn.OneByteCheck;
import com.s.fn.OrderCheck;
import com.s.checks.TrailerCheck;
import com.s.gd.ByteTransformer;
import com.s.errors.PublicKeyException;
import com.s.logging.Logger;

public abstract class RecoveredCertificate implements PublicKeyCertificate {
    /**
     * Key bytes that did not fit in recoveredData; set from the certrificateIssuerIdentifier
     * parameter, and may be null.
     */
    protected final byte[] remainder;
    protected final byte[] pan;
    protected final byte[] recoveredData;
    private byte[] hashResult;
    protected byte[] modulus;
    protected final byte[] identifier;
    protected final byte[] staticData;
    protected final int signerModulusLength;
    protected final int modulusLength;
    protected final byte[] yarnPayVersionByte;
    private byte[] exponentLengthByte;
    private int exponentLength;
    private byte[] expirationDate;
    private byte[] instanceId;
    private byte[] dynamicDataDlength;
    private byte[] icActionCode;
    protected byte[] yCategoryCode;
    private byte[] hashAlgorithmIndicator;
    private byte[] publicKeyAlgorithmIndicator;
    private int firstCounter = 1;
    private int secondCounter = 1;
    private final ByteTransformer transformer;
    protected Logger logger = Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(),
            "3.0.4");

    /**
     * yop is the identifier length, 10 for IccCertificate and 4 for IssuerCertificate, and every
     * later field offset shifts by it.
     */
    protected RecoveredCertificate(byte[] message, byte[] dynamicData, byte[] certrificateIssuerIdentifier,
            byte[] certificateSerialNumber, byte[] merchantId, int payloadLength, int yop,
            ByteTransformer transformer) {
        try {
            this.remainder = certrificateIssuerIdentifier;
            this.signerModulusLength = payloadLength;
            this.recoveredData = message;
            this.pan = certificateSerialNumber;
            this.staticData = merchantId;
            this.transformer = transformer;
            // Split the recovered certificate into its fixed-position fields.
            this.dynamicDataDlength = new byte[1];
            System.arraycopy(message, 0, this.dynamicDataDlength, 0, 1);
            this.yarnPayVersionByte = new byte[1];
            System.arraycopy(message, 1, this.yarnPayVersionByte, 0, 1);
            this.identifier = new byte[yop];
            // With yop 4, the identifier is at 2-5, expirationDate at 6-7, icActionCode at 8-10,
            // the two algorithm indicators at 11 and 12, instanceId at 13 and the exponent length
            // at 14, so modulus bytes start at 15.
            System.arraycopy(message, 2, this.identifier, 0, yop);
            this.expirationDate = new byte[2];
            System.arraycopy(message, yop + 2, this.expirationDate, 0, 2);
            this.icActionCode = new byte[3];
            System.arraycopy(message, yop + 4, this.icActionCode, 0, 3);
            this.hashAlgorithmIndicator = new byte[1];
            System.arraycopy(message, yop + 7, this.hashAlgorithmIndicator, 0, 1);
            this.publicKeyAlgorithmIndicator = new byte[1];
            System.arraycopy(message, yop + 8, this.publicKeyAlgorithmIndicator, 0, 1);
            this.instanceId = new byte[1];
            System.arraycopy(message, yop + 9, this.instanceId, 0, 1);
            // Masking with 0xFF reads the byte as unsigned, so the modulus length ranges from 0 to
            // 255; 0x80 gives 128, not -128.
            this.modulusLength = this.instanceId[0] & 0xFF;
            this.exponentLengthByte = new byte[1];
            System.arraycopy(message, yop + 10, this.exponentLengthByte, 0, 1);
            this.exponentLength = this.exponentLengthByte[0] & 0xFF;
            this.yCategoryCode = new byte[this.exponentLength];
            // The exponent comes from dynamicData, not message, so dynamicData needs at least
            // exponentLength bytes or the copy fails and construction throws.
            System.arraycopy(dynamicData, 0, this.yCategoryCode, 0, this.exponentLength);
            // The hash sits in the 20 bytes before the final trailer byte: in a 128-byte message,
            // indices 107 to 126.
            int i = message.length - 21;
            this.hashResult = new byte[20];
            System.arraycopy(message, i, this.hashResult, 0, 20);
            // The modulus must be recovered before the checks below, and hashInput runs when
            // HashCheck is built. Both hooks therefore execute before this constructor returns and
            // before any subclass constructor body.
            recoverModulus();
            Boolean contextKey = false;
            CompositeAssessment hPE = new CompositeAssessment();
            hPE.add(new HashCheck(hashInput(), this.hashResult, transformer));
            hPE.add(formatCheck());
            hPE.add(new HeaderCheck(this.dynamicDataDlength[0]));
            hPE.add(new TrailerCheck(message[message.length - 1]));
            hPE.add(identifierCheck());
            hPE.add(new ExpirationDateCheck(this.expirationDate));
            hPE.add(new OrderCheck(this.expirationDate));
            hPE.add(new OneByteCheck(this.hashAlgorithmIndicator[0]));
            hPE.add(new KeyAlgorithmCheck(this.publicKeyAlgorithmIndicator[0]));
            // Only an evaluate result equal to false rejects the certificate.
            if (contextKey.equals(hPE.evaluate())) {
                throw new PublicKeyException("Assessment on Public Key Certificate failed");
            }
        } catch (Exception e) {
            throw new PublicKeyException(e);
        }
    }

    protected abstract byte[] hashInput();

    protected abstract Assessment<Boolean> formatCheck();

    protected abstract void recoverModulus();

    protected abstract Assessment<Boolean> identifierCheck();

    /**
     * The serial number is the three icActionCode bytes at offset yop + 4.
     */
    @Override
    public final byte[] getSerialNumber() {
        return this.icActionCode;
    }

    @Override
    public final byte[] getModulus() {
        return this.modulus;
    }

    /**
     * The exponent bytes are the ones copied from dynamicData, not from the recovered message.
     */
    @Override
    public final byte[] getExponent() {
        return this.yCategoryCode;
    }

    @Override
    public final int getModulusLength() {
        return this.modulusLength;
    }
}
