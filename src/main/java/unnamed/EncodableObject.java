package unnamed;

public interface EncodableObject extends Asn1Encodable, AsnEncodableExt {
}
