import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.BitSet;

/**
 * equivalent to javascript functions escape() and unescape()
 **/
public class UrlEncoder
{
  static BitSet unreservedChars;

  static
  {
    // BitSet.get returns false beyond the bits set here, so every character above 255 is encoded.
    unreservedChars = new BitSet(256);
    // unreserved = alpha/digit/-/./_/*
    for (int i = 'a'; i <= 'z'; i++)
    {
      unreservedChars.set(i);
    }
    for (int i = 'A'; i <= 'Z'; i++)
    {
      unreservedChars.set(i);
    }
    for (int i = '0'; i <= '9'; i++)
    {
      unreservedChars.set(i);
    }
    unreservedChars.set('-');
    unreservedChars.set('_');
    unreservedChars.set('.');
    unreservedChars.set('*');
  }

  private UrlEncoder()
  {
  }

  /**
   * encodes a string into legal characters in a URL
   * Uses the platform's default encoding
   * Translation of space into plus is not done since the
   * resulting string could also be part of the URL "query"
   * portion (which allows spaces translated to plus)
   * or be used in the URL "path" portion.
   * works like escape()
   */
  public static String encode(String path)
  {
    int maxBytesPerChar = 10;

    StringBuffer rewrittenPath = new StringBuffer(path.length());
    ByteArrayOutputStream buf = new ByteArrayOutputStream(maxBytesPerChar);
    // The writer uses the platform's default charset and is reused; buf is reset after every
    // character.
    OutputStreamWriter writer = new OutputStreamWriter(buf);

    for (int i = 0; i < path.length(); i++)
    {
      int c = (int) path.charAt(i);
      if (unreservedChars.get(c))
      {
        rewrittenPath.append((char) c);
      }
      else
      {
        // convert to external encoding before hex conversion
        try
        {
          writer.write(c);
          writer.flush();
        }
        catch (IOException e)
        {
          // A character that cannot be written is dropped from the result.
          buf.reset();
          continue;
        }
        byte[] ba = buf.toByteArray();
        for (int j = 0; j < ba.length; j++)
        {
          rewrittenPath.append('%');
          // The mask removes sign extension: byte 0xE9 shifted gives -2, and & 0xF gives 14, then
          // 'e'.
          char ch = Character.forDigit( (ba[j] >> 4) & 0xF, 16);
          if (Character.isLetter(ch))
          { //letters big
            // forDigit returns lowercase, and subtracting 32 turns 'a' to 'f' into 'A' to 'F', so
            // 0xE9 becomes "%E9".
            ch -= 32;
          }
          rewrittenPath.append(ch);
          ch = Character.forDigit(ba[j] & 0xF, 16);
          if (Character.isLetter(ch))
          {
            ch -= 32;
          }
          rewrittenPath.append(ch);
        }
        buf.reset();
      }
    }
    return rewrittenPath.toString();
  }

  /**
   * decodes the already URL-encoded String
   *
   * @param str - must be ASCII String, no unicode chars
   *
   **/
  public static String decode(String str)
  {
    int len = str.length();
    // Strings shorter than 3 cannot hold a %XX escape and come back unchanged.
    if (len < 3)
    {
      return str;
    }

    StringBuffer rewrittenStr = new StringBuffer();
    String hex;
    char c;
    for (int i = 0; i < len; i++)
    {
      c = str.charAt(i);
      // A '%' without two following characters, as in a trailing "%4", is copied literally.
      if (c == '%' && i + 2 < len)
      {
        hex = "" + str.charAt(++i) + str.charAt(++i);
        try
        {
          // Each %XX becomes one char of value 0 to 255; multi-byte sequences are not combined.
          rewrittenStr.append( (char) Integer.parseInt(hex, 16));
        }
        catch (NumberFormatException ex)
        {
          // Invalid hex is written back as read, so "%zz" stays "%zz".
          rewrittenStr.append('%');
          rewrittenStr.append(hex.charAt(0));
          rewrittenStr.append(hex.charAt(1)); // write the read chars back as they are
        }
      }
      else
      {
        rewrittenStr.append(str.charAt(i));
      }
    }
    return rewrittenStr.toString();
  }
}
