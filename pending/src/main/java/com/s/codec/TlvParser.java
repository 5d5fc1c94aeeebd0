package com.s.codec;

import com.s.bytes.ByteData;
import com.s.bytes.TlvDecoder;
import com.s.emv.TagOrdering;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.TlvFactory;
import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helps parsing multiple TLV tags at once.
 */
public class TlvParser {

   /**
     * Parse Tlv and return Map
     * @param data Data to be parsed
     * @param offset Initial offset
     * @param parent Parent item handed to every parsed TLV
     * @return Map of TLV objects
     * @throws Exception if the data is malformed
     */
    public static Map<Integer,TerminalItem> parseToMap(ByteData data, int offset, TerminalItem parent) throws Exception
    {
       // LinkedHashMap keeps the order in which tags appear in the data. A repeated tag replaces
       // the earlier item but keeps that item's first position in the map.
       Map<Integer,TerminalItem>  out = new LinkedHashMap<Integer, TerminalItem>();

        List<TerminalItem> objects = parse(data,offset,parent);
        for (TerminalItem tlv : objects)
        {
            out.put(tlv.getTag(),tlv);

        }
        return out;
    }

    /**
     * Parse Tlv and return list
     * @param data Data to be parsed
     * @return list of TLV objects
     * @throws Exception if the data is malformed
     */
    public static List<TerminalItem> parse(ByteData data,TerminalItem parent) throws Exception
    {
        // Parses the whole buffer from offset 0. Leading zero bytes are skipped as padding.
        return parse(data,0,parent);
    }



    /**
     * Parse from given offset
     *
     * @param data   TLV data (SEQUENCE of TLV)
     * @param offset Initial offset
     *
     * @return TLV representation
     *
     * @throws Exception if the data is malformed
     */
    private static List<TerminalItem> parse(ByteData data, int offset,TerminalItem parent) throws Exception
    {
        // Items are appended in data order, and each one is given the same parent. Empty data, or
        // an offset at or past the end, returns an empty list. A negative offset throws.
        List<TerminalItem> out = new ArrayList<TerminalItem>();


            // check length
        while(offset < data.length())
        {
            if(data.length() > 0)
            {
                // handle case when offset is not valid
                if(offset >= 0 && offset < data.length())
                {
                    // skip padded part
                    offset = skipPadding(data.toArray(),offset);

                    if(offset < data.length())
                    {
                        // This is the start of the current TLV. The next offset is computed from
                        // here, not from the running offset.
                        int tagOffset = offset;

                        // process tag part of the TLV

                        ByteData tagPart = TlvDecoder.readTag(data.toArray(), offset);

                        offset += tagPart.length(); // shift by tag field

                        // process length part of the TLV

                        // handle case when there is not enough last offset
                        if(data.length() > offset)
                        {
                            Object[] args = {data, offset};
                            int firstKey = VacTcSdkException.Billing();
                            int secondKey = VacTcSdkException.Billing();
                            int thirdKey = VacTcSdkException.Billing();
                            // The Byte result is taken as the first length byte. lengthFieldSize
                            // uses it to decide how many bytes the length field occupies.
                            Byte lengthFirstByte = (Byte)ByteData.dispatch(firstKey, 1550838629, VacTcSdkException.Billing(), -1550838626, secondKey, args, thirdKey);

                            // process length part using first byte
                            int lengthPartLength = TlvDecoder.lengthFieldSize(lengthFirstByte.byteValue());

                            long tlvLength = TlvDecoder.readLength(data.toArray(), offset);
                            // This is checked while the length is still a long, so the int casts
                            // below cannot overflow. Larger lengths throw.
                            if(tlvLength <= 1342177271L)
                            {

                                offset += lengthPartLength;

                                // The sum is compared as a long, so offset + tlvLength cannot
                                // wrap. A value that runs past the end throws instead of being
                                // truncated.
                                if(data.length() >= (offset + tlvLength))
                                {

                                    // lengthPart receives a copy of the value bytes.
                                    final ByteData lengthPart = ByteData.allocate((int) tlvLength);

                                    lengthPart.copyFrom(0, data.toArray(), offset, (int) tlvLength);


                                    TerminalItem parsed = TlvFactory.create(TlvDecoder.tagToInt(tagPart.toArray()),lengthPart.toArray(), parent);


                                    // After this item, offset becomes tagOffset plus the size of
                                    // ByteData.fromInt(tag), the length-field size and the value
                                    // size. For example, 10 + 2 + 1 + 5 = 18 when fromInt yields
                                    // two bytes.
                                    out.add(parsed);

                                    // prepare offset to one byte furthest then the last byte of this Tlv
                                    offset = tagOffset + (ByteData.fromInt(parsed.getTag()).length() + lengthPartLength + parsed.getValue().length());

                                }
                                else
                                {
                                    throw new Exception("Not enough data in value field");
                                }
                            }
                            else
                            {
                                throw new Exception("The length part represents too big number. Max is 1342177271");
                            }

                        }
                        else
                        {
                            throw new Exception("Not enough data in length field (no length field)");
                        }
                    }
                    else
                    {
                        // padding without follow tag
                        break;
                    }

                }
                else if(offset < 0)
                {
                    throw new Exception("Initial offset cannot be negative");
                }
                else
                {
                    throw new Exception("Initial offset is beyond the array");
                }


            }
            else
            {
                throw new Exception("Null or empty input data");
            }

        }


        return out;
    }

    /**
     * Parse only tag ordering.
     *
     * @param data data
     *
     * @return List of tag ordering entries
     *
     * @throws Exception if a tag has no length field
     */
    public static List<TagOrdering> parseOrdering(ByteData data) throws Exception
    {
        // Each entry is a tag followed by exactly one length byte. No value bytes are read or
        // skipped, and zero bytes are not treated as padding. Empty data gives an empty list.
        int offset = 0;
        List<TagOrdering> out = new ArrayList<TagOrdering>();
        while(offset < data.length())
        {
            // process tag part of the TLV

            ByteData tagPart = TlvDecoder.readTag(data.toArray(), offset);

            offset += tagPart.length(); // shift by tag field

            // process length part of the TLV

            // handle case when there is not enough last offset
            if(data.length() > offset)
            {
                Object[] args = {data, offset};
                int firstKey = VacTcSdkException.Billing();
                int secondKey = VacTcSdkException.Billing();
                int thirdKey = VacTcSdkException.Billing();
                Byte lengthPart = (Byte)ByteData.dispatch(firstKey, 1550838629, VacTcSdkException.Billing(), -1550838626, secondKey, args, thirdKey);

                // Only the first length byte is kept, so offset advances by one. A multi-byte
                // length field would be read as the next tag.
                out.add(new TagOrdering(tagPart,lengthPart.byteValue()));

                // skip the first length byte
                offset++;

            }
            else
            {
                throw new Exception("Not enough data in length field (no length field)");
            }

        }



        return out;
    }




    /**
     * Skip set of padding
     *
     * @param data   byte array
     * @param offset initial offset
     *
     * @return offset after Skipping padding
     */
    private static int skipPadding(byte[] data, int offset)
    {
        // The caller must pass offset < data.length, because data[offset] is read before any bound
        // check. For example, {0x00, 0x00, 0x9F} from offset 0 returns 2.
        byte current = data[offset];

        while((current & 0xFF) == 0x00){

            offset++;

            if(offset >= data.length)
            {

                // All remaining bytes were zero, so this returns data.length. For example, {0x00,
                // 0x00} from offset 0 gives 2.
                return offset;
            }
            current = data[offset];
        }

        return offset;
    }


    /**
     * Check if the low five bits of the first byte of the given tag are set.
     *
     * @param tag tag field to be checked
     *
     * @return true if the tag is present and its low five bits are set
     */
    public static boolean isMultiByteTag(byte[] tag)
    {
        // A null or empty tag gives false. With mask 0x1F, 0x9F and 0xDF give true, while 0xC0
        // gives false (0x00).
        return (tag != null && tag.length > 0) // at least one byte is present
                &&
                ((tag[0] & 0x1F) == 0x1F); // low five bits are set
    }



}
