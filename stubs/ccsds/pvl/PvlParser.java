// Stand-in for the CCSDS PVL library's parser (the library is not in the tree and no registry
// serves it). A small recursive-descent reader of Parameter Value Language text:
// KEYWORD = value statements (ending in ';' or not), GROUP/BEGIN_GROUP = name ... END_GROUP [= name],
// OBJECT/BEGIN_OBJECT = name ... END_OBJECT [= name] to any depth, sets {a, b} and sequences (a, b)
// (nested ones flattened), "double" and 'single' quoted strings, <units> (skipped),
// /* comments */, and END (optional at the end of the text).
package ccsds.pvl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class PvlParser
{
   private static final String PUNCTUATION = "=(){},;";

   private String text_;
   private int pos_;
   private String token_;     // the current token, null at the end of the text
   private boolean quoted_;   // token_ came from a quoted string

   public PvlParser(InputStream in) throws IOException
   {
      text_ = new String(in.readAllBytes(), StandardCharsets.UTF_8);
   }

   // Parses the whole text into its top-level statements.
   public PVLMetaData CompilationUnit() throws ParseException
   {
      pos_ = 0;
      next();
      return statements(null, null);
   }

   // Reads statements up to END or the end of the text (endWord null), or up to endWord
   // (END_GROUP or END_OBJECT), which may repeat the aggregation's name.
   private PVLMetaData statements(String endWord, String name) throws ParseException
   {
      PVLMetaData data = new PVLMetaData();
      while (true)
      {
         if (token_ == null)
         {
            if (endWord == null)
            {
               return data;
            }
            throw error(endWord + " missing for " + name);
         }
         if (!isWord())
         {
            throw error("keyword expected, found \"" + token_ + "\"");
         }
         String keyword = token_;
         String upper = keyword.toUpperCase();
         if (upper.equals("END") || upper.startsWith("END_"))
         {
            if (endWord == null ? !upper.equals("END") : !upper.equals(endWord))
            {
               throw error("unexpected " + keyword);
            }
            next();
            if (endWord != null && isPunct("="))
            {
               next();
               String endName = scalar();
               if (!endName.equalsIgnoreCase(name))
               {
                  throw error(endWord + " = " + endName + " closes " + name);
               }
            }
            skipSemicolon();
            return data;
         }
         next();
         if (!isPunct("="))
         {
            throw error("\"=\" expected after " + keyword);
         }
         next();
         boolean group = upper.equals("GROUP") || upper.equals("BEGIN_GROUP");
         if (group || upper.equals("OBJECT") || upper.equals("BEGIN_OBJECT"))
         {
            String aggregationName = scalar();
            skipSemicolon();
            PVLMetaData contents = statements(group ? "END_GROUP" : "END_OBJECT", aggregationName);
            data.add(group ? (Object) new PVLGroup(aggregationName, contents)
                           : new PVLObject(aggregationName, contents));
         }
         else
         {
            Vector values = new Vector();
            value(values);
            skipSemicolon();
            data.add(new PVLAssignment(keyword, values));
         }
      }
   }

   // Adds a scalar, or every member of a set or sequence, to values; a unit after it is skipped.
   private void value(Vector values) throws ParseException
   {
      if (isPunct("(") || isPunct("{"))
      {
         String close = token_.equals("(") ? ")" : "}";
         next();
         while (!isPunct(close))
         {
            value(values);
            if (isPunct(","))
            {
               next();
            }
            else if (!isPunct(close))
            {
               throw error("\",\" or \"" + close + "\" expected");
            }
         }
         next();
      }
      else
      {
         values.add(new PVLValueExpression(scalar()));
      }
      if (token_ != null && !quoted_ && token_.startsWith("<"))
      {
         next();
      }
   }

   private String scalar() throws ParseException
   {
      if (token_ == null || (!quoted_ && !isWord()))
      {
         throw error("value expected");
      }
      String s = token_;
      next();
      return s;
   }

   private void skipSemicolon() throws ParseException
   {
      if (isPunct(";"))
      {
         next();
      }
   }

   private boolean isPunct(String p)
   {
      return !quoted_ && p.equals(token_);
   }

   private boolean isWord()
   {
      return token_ != null && !quoted_ && PUNCTUATION.indexOf(token_.charAt(0)) < 0
         && token_.charAt(0) != '<';
   }

   private ParseException error(String message)
   {
      int line = 1;
      for (int i = 0; i < pos_ && i < text_.length(); i++)
      {
         if (text_.charAt(i) == '\n')
         {
            line++;
         }
      }
      return new ParseException("PVL line " + line + ": " + message);
   }

   // Moves token_ to the next token, skipping white space and comments.
   private void next() throws ParseException
   {
      quoted_ = false;
      while (pos_ < text_.length())
      {
         if (Character.isWhitespace(text_.charAt(pos_)))
         {
            pos_++;
         }
         else if (text_.startsWith("/*", pos_))
         {
            int end = text_.indexOf("*/", pos_ + 2);
            if (end < 0)
            {
               throw error("unterminated comment");
            }
            pos_ = end + 2;
         }
         else
         {
            break;
         }
      }
      if (pos_ >= text_.length())
      {
         token_ = null;
         return;
      }
      char c = text_.charAt(pos_);
      if (c == '"' || c == '\'' || c == '<')
      {
         int end = text_.indexOf(c == '<' ? '>' : c, pos_ + 1);
         if (end < 0)
         {
            throw error("unterminated " + (c == '<' ? "unit" : "string"));
         }
         quoted_ = c != '<';
         token_ = quoted_ ? text_.substring(pos_ + 1, end) : text_.substring(pos_, end + 1);
         pos_ = end + 1;
      }
      else if (PUNCTUATION.indexOf(c) >= 0)
      {
         token_ = String.valueOf(c);
         pos_++;
      }
      else
      {
         int start = pos_;
         while (pos_ < text_.length() && !Character.isWhitespace(text_.charAt(pos_))
                && (PUNCTUATION + "\"'<").indexOf(text_.charAt(pos_)) < 0
                && !text_.startsWith("/*", pos_))
         {
            pos_++;
         }
         token_ = text_.substring(start, pos_);
      }
   }
}
