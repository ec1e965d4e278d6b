/*
 * Evaluates an arithmetic expression held in a String, such as "2*(3+4)", and returns it as a
 * double. It handles + - * / ^, brackets, the functions Sin, Cos, Tan, their -1 and h forms, Log,
 * ln and e, and the texts Infinity and NaN. convert works by rewriting text. It picks one operator
 * and asks splitterfront where the operand on its left starts and splitterk how long the operand
 * on its right is. It evaluates both operands by calling itself, writes the result's text in place
 * of that piece, and calls itself again on the shorter string. confloatval tells whether a piece
 * of text is already a plain number, and no method keeps state between calls. Input that no branch
 * accepts raises a plain Exception, and some malformed text fails earlier inside substring.
 */
package com.jalnolor.math.diffsolver2free.calc;

public class DiffSolver
{
    // Evaluates an expression string recursively: a leading bracket first, then ^, *, /, -, +,
    // and finally single functions, numbers and the special values
    public static double convert(String x, double preval) throws Exception
    {
        // After the leading-bracket step, a call reduces at most one operator. It evaluates that
        // piece, rewrites x and returns the value of a recursive call on the rewritten text.
        // Operators are tried as ^, then * or /, then -, then +, so ^ binds tightest. preval is
        // returned only for empty text, and every recursive call here passes 0.0, so a missing
        // operand counts as 0.0. The function branch also uses preval as scratch space.
        int index = 0;
        int index1 = 0;
        int openb = 0;
        int closeb = 1;
        double rep1;
        double rep2;
        String strnext = "a";
        String comb;
        String sub;
        String subr;
        String subk;
        int fwd;
        int bck;
        double val;
        String check;
        String tr;
        String kl;
        String ff;
        int opencount;
        int i = 0;
        tr = x;
        // Finds the ")" that closes the opening bracket, even when brackets nest. For
        // "((2+3)*4)+1", the first count sees one "(" and no ")" in "(2+3", so the prefix is grown
        // to end at the first ")", giving "((2+3)". That prefix has two "(" and one ")", so it is
        // grown to the second ")", giving "((2+3)*4)", where both counts are 2. opencount is then
        // 2, index moves from the first ")" to the second, and strnext becomes "(2+3)*4".
        if(tr.startsWith("("))
        {
            tr=tr.substring(1,tr.indexOf(")"));
            kl=x.substring(1,x.indexOf(")"));
            ff=x;
            openb=0;closeb=1;
            // Each pass counts "(" in tr and ")" in kl, and the counting loops consume both
            // strings. If more "(" were seen, the prefix is cut just after the openb-th ")" of the
            // whole text; if more ")", just after the closeb-th "(". Passes repeat until the
            // counts agree. With no inner bracket, the first pass counts 0 and 0 and the loop
            // ends.
            while(openb!=closeb)
            {
                openb=0;closeb=0;
                i=0;
                while (i>=0)
                {
                    i=tr.indexOf("(");
                    if(i>=0)
                    {
                        openb=openb+1;
                        tr=tr.substring(i+1);
                    }
                }
                tr=ff;
                i=0;
                while (i>=0)
                {
                    i=kl.indexOf(")");
                    if(i>=0)
                    {
                        closeb=closeb+1;
                        kl=kl.substring(i+1);
                    }
                }
                kl=ff;
                if(closeb>openb)
                {
                    index=0;
                    for(int k=1;k<=closeb;k++)
                    {
                        index=index+1+tr.indexOf("(");
                        tr=tr.substring(tr.indexOf("(")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=ff.substring(0,index);
                }
                if(openb>closeb)
                {
                    index=0;
                    for(int k=1;k<=openb;k++)
                    {
                        index=index+1+tr.indexOf(")");
                        tr=tr.substring(tr.indexOf(")")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=ff.substring(0,index);
                }
            }

            // index walks from the first ")" of x to the opencount-th one, and that is the closing
            // bracket used. When opencount is 0 or 1 the loop does not run and the first ")" is
            // taken.
            opencount=openb;
            tr=x.substring(x.indexOf(")")+1);
            index=x.indexOf(")");

            for(int k=1;k<opencount;k++)
            {
                index=index+1+tr.indexOf(")");
                tr=tr.substring(tr.indexOf(")")+1);
            }

            strnext = x.substring(1,index);
            val = convert(strnext, 0.0);
            // Only the contents are replaced and the brackets stay, so "(2+3)*4" becomes
            // "(5.0)*4", and the "(" branch below unwraps "(5.0)" when it is evaluated. The same
            // text further right is left alone. A non-finite value is written as "Infinity",
            // "-Infinity" or "NaN", which the special-value branches read back.
            x = "(" + val + x.substring(index);
        }
        // The loop body runs at most once: either no "^" is found and the loop ends, or the branch
        // returns. The *, / and + loops below follow the same pattern. Taking the first "^" groups
        // powers from the left. For "2^3^2", fwd is 0 and bck is 1, so "2^3" becomes "8.0", and
        // the next call evaluates "8.0^2" to 64.0.
        index=0;
        while (index>=0)
        {
            index=x.indexOf("^");
            if (index>=0)
            {
                fwd=splitterfront(x.substring(0,index));
                bck=splitterk(x.substring(index+1));
                // bck is 0 when the text right of the operator starts with another operator, as in
                // "2^-3", which is rejected. "2^(-3)" passes because splitterk measures the
                // bracket as one operand.
                if(bck==0)
                {
                    throw new Exception();
                }
                else if (bck==1000000)
                {
                    // With the sentinel the right operand runs to the end of x, so comb is
                    // everything from the left operand's start onward.
                    comb=x.substring(fwd);
                    rep2 =convert(x.substring(index+1),0.0);
                }
                else
                {
                    // comb is the whole "left^right" piece, from fwd to the end of the right
                    // operand, which ends bck characters after the "^".
                    comb = x.substring(fwd, (index+ bck + 1));
                    rep2 =convert(x.substring(index+1, (index+ bck + 1)),0.0);
                }
                // Both operands go through convert, so either one may be a bracket or a function
                // call, as in "2^(1+1)" or "Sin(1)^2".
                rep1 =convert(x.substring(fwd, index),0.0);
                val=Math.pow(rep1,rep2);
                // Only a finite result is written back into x. An infinite or NaN result is
                // returned at once and the rest of x is not evaluated; "0^(0-1)+5", for instance,
                // gives Infinity.
                if (!Double.isInfinite(Math.abs(val)) && !Double.isNaN(Math.abs(val)))
                {
                    if(val>=0)
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,val+"");
                        }
                        else
                        {
                            // Only the text up to the end of comb is searched. A later copy of the
                            // same piece, such as the second "2^3" in "2^3*2^3", is left for its
                            // own pass.
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, val+"");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    else
                    {
                        // A negative result is written in brackets, so on the next pass its "-"
                        // follows "(" and is read as a sign rather than a subtraction. For
                        // example, "1-3+4" becomes "(-2.0)+4" and then 2.0.
                        if(bck==1000000)
                        {
                            x = x.replace(comb,"("+val+")");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, "("+val+")");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    val = convert(x, 0.0);
                }

                return val;
            }
        }

        // * and / are reduced from left to right, so "8/2*2" gives 8.0, and every - before any +.
        index=0;
        while(index>=0)
        {
            index=x.indexOf("*");
            // A "/" before the first "*" turns this branch off, so the "/" branch below takes that
            // "/" first.
            if(x.indexOf("/")>=0 && x.indexOf("/")<index)
            {
                index=-1;
            }
            if(index>=0)
            {
                fwd=splitterfront(x.substring(0,index));
                bck=splitterk(x.substring(index+1));
                if(bck==0)
                {
                    throw new Exception();
                }
                else if(bck==1000000)
                {
                    comb=x.substring(fwd);
                    rep2 =convert(x.substring(index+1),0.0);
                }
                else
                {
                    comb = x.substring(fwd, (index + bck + 1));
                    rep2 =convert(x.substring(index+1, (index+ bck + 1)),0.0);
                }
                rep1 =convert(x.substring(fwd, index),0.0);
                val=rep1*rep2;
                if (!Double.isInfinite(Math.abs(val)) && !Double.isNaN(Math.abs(val)))
                {
                    if(val>=0)
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,val+"");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, val+"");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    else
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,"("+val+")");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, "("+val+")");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    val = convert(x, 0.0);
                }

                return val;
            }
        }

        index=0;
        while(index>=0)
        {
            // Reached only when x has no "*" or a "/" comes before it. Division by zero follows
            // double arithmetic: "8/0" gives Infinity and "0/0" gives NaN, and the finite check
            // below returns either one at once.
            index=x.indexOf("/");
            if(index>=0)
            {
                fwd=splitterfront(x.substring(0,index));
                bck=splitterk(x.substring(index+1));
                if(bck==0)
                {
                    throw new Exception();
                }
                else if(bck==1000000)
                {
                    comb=x.substring(fwd);
                    rep2 =convert(x.substring(index+1),0.0);
                }
                else
                {
                    comb = x.substring(fwd, (index + bck + 1));
                    rep2 =convert(x.substring(index+1, (index+ bck + 1)),0.0);
                }
                rep1 =convert(x.substring(fwd, index),0.0);
                val=rep1/rep2;
                if (!Double.isInfinite(Math.abs(val)) && !Double.isNaN(Math.abs(val)))
                {
                    if(val>=0)
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,val+"");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, val+"");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    else
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,"("+val+")");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, "("+val+")");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    val = convert(x, 0.0);
                }

                return val;
            }
        }

        // A minus after an exponent "E", a function name or an opening bracket, or at the start, is a sign
        index=x.indexOf("-");
        // index visits each "-" in turn and steps over those that are signs. The first "-" that is
        // a subtraction is evaluated and returns.
        while(index>=0)
        {
            index1=index;
            if(index>=1)
            {check=x.substring(index1-1);}
            else
            {check="";}
            if (index1==0 || check.startsWith("E") || check.startsWith("n") || check.startsWith("s") || check.startsWith("("))
            {
                check=x.substring(index1+1);
                index=index1;
                bck=splitterk(x.substring(index1+1));
                tr="";
                if(bck==0)
                {
                    throw new Exception();
                }
                else if(bck>=0 && bck!=1000000)
                {
                    tr=x.substring(bck);
                }
                // A leading "-" whose operand is all the rest of x negates it. This is found
                // either by the sentinel, as in "-5", or, when the operand ends at the final ")",
                // by bck equalling the length minus one, as in "-(2+3)", which gives -5.0.
                if(index1==0 && (bck==1000000 || (bck==x.length()-1 && tr.startsWith(")"))))
                {
                    rep1=-1.0;
                    rep2=convert(x.substring(index+1),0.0);
                    val=rep1*rep2;
                    return val;
                }

                // check is the text after this "-". If it holds no other "-", the loop ends and x
                // goes on to the "+" stage; otherwise index moves to the next "-".
                if(check.indexOf("-")==-1)
                {
                    break;
                }
                else
                {
                    index=check.indexOf("-")+index+1;
                }
            }
            else
            {
                fwd=splitterfront(x.substring(0,index));
                bck=splitterk(x.substring(index+1));
                if(bck==0)
                {
                    throw new Exception();
                }
                // A leading sign belongs to the left operand. For "-3-2", splitterfront("-3")
                // returns 1, and resetting fwd to 0 makes comb "-3-2", with value -5.0. Without
                // the reset, comb would be "3-2", x would become "-1.0", and the result would be
                // -1.0.
                if(fwd==1 && x.startsWith("-"))
                {
                    fwd=0;
                }

                if(bck==1000000)
                {
                    comb=x.substring(fwd);
                    rep2 =convert(x.substring(index+1),0.0);
                }
                else
                {
                    comb = x.substring(fwd, (index + bck + 1));
                    rep2 =convert(x.substring(index+1, (index+ bck + 1)),0.0);
                }
                rep1 =convert(x.substring(fwd, index),0.0);
                val=rep1-rep2;
                if (!Double.isInfinite(Math.abs(val)) && !Double.isNaN(Math.abs(val)))
                {
                    if(val>=0)
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,val+"");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, val+"");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    else
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,"("+val+")");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, "("+val+")");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    val = convert(x, 0.0);
                }

                return val;
            }
        }

        // Reached only when every "-" in x was taken as a sign.
        index=0;
        while(index>=0)
        {
            index=x.indexOf("+");
            if(index>=0)
            {
                // Operand bounds stop at brackets. In "Sin(1+2)", splitterfront("Sin(1") gives 4
                // and splitterk("2)") gives 1, so comb is "1+2" and x becomes "Sin(3.0)", which
                // the function branch finishes.
                fwd=splitterfront(x.substring(0,index));
                bck=splitterk(x.substring(index+1));
                if(bck==0)
                {
                    throw new Exception();
                }
                // Same leading-sign rule as in the "-" branch: for "-3+2", comb becomes "-3+2"
                // with value -1.0, rather than "3+2", which would end as -5.0.
                if(fwd==1 && x.startsWith("-"))
                {
                    fwd=0;
                }

                if(bck==1000000)
                {
                    comb=x.substring(fwd);
                    rep2 =convert(x.substring(index+1),0.0);
                }
                else
                {
                    comb = x.substring(fwd, (index + bck + 1));
                    rep2 =convert(x.substring(index+1, (index+ bck + 1)),0.0);
                }
                rep1 =convert(x.substring(fwd, index),0.0);
                val=rep1+rep2;
                if (!Double.isInfinite(Math.abs(val)) && !Double.isNaN(Math.abs(val)))
                {
                    if(val>=0)
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,val+"");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, val+"");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    else
                    {
                        if(bck==1000000)
                        {
                            x = x.replace(comb,"("+val+")");
                        }
                        else
                        {
                            subr=x.substring(0,(index + bck + 1));
                            subr=subr.replace(comb, "("+val+")");
                            subk=x.substring((index + bck + 1));
                            x=subr+subk;
                        }
                    }
                    val = convert(x, 0.0);
                }

                return val;
            }
        }

        // Empty text gives preval, so "1+" evaluates its missing right operand as 0.0 and returns
        // 1.0.
        if(x.length()==0 || x==""|| x==null)
        {
            val=preval;
        }
        else if (x.startsWith("Sinh") || x.startsWith("Cosh") || x.startsWith("Tanh") || x.startsWith("Sin-1") || x.startsWith("Cos-1") || x.startsWith("Tan-1") || x.startsWith("Sin") || x.startsWith("Cos") || x.startsWith("Tan") || x.startsWith("Log") || x.startsWith("ln") || x.startsWith("e"))
        {
            // sub is the text between the first "(" and the first ")". When confloatval accepts
            // it, as in "Sin(3.0)" or "Sin(-1)", the function is applied to it directly. An empty
            // argument, as in "Sin()", makes confloatval throw.
            sub=x.substring(x.indexOf("(") + 1, x.indexOf(")"));
            if(confloatval(sub))
            {
                // Longer names are tested first, because startsWith("Sin") is also true for "Sinh"
                // and "Sin-1", and likewise for Cos and Tan. Log is base 10, ln is natural and e
                // is the exponential.
                if(x.startsWith("Sinh"))
                { preval=Math.sinh(Double.parseDouble(sub)); }
                else if(x.startsWith("Cosh"))
                { preval=Math.cosh(Double.parseDouble(sub)); }
                else if(x.startsWith("Tanh"))
                { preval=Math.tanh(Double.parseDouble(sub)); }
                else if(x.startsWith("Sin-1"))
                { preval=Math.asin(Double.parseDouble(sub)); }
                else if(x.startsWith("Cos-1"))
                { preval=Math.acos(Double.parseDouble(sub)); }
                else if(x.startsWith("Tan-1"))
                { preval=Math.atan(Double.parseDouble(sub)); }
                else if(x.startsWith("Sin"))
                { preval=Math.sin(Double.parseDouble(sub)); }
                else if(x.startsWith("Cos"))
                { preval=Math.cos(Double.parseDouble(sub)); }
                else if(x.startsWith("Tan"))
                { preval=Math.tan(Double.parseDouble(sub)); }
                else if(x.startsWith("Log"))
                { preval=Math.log10(Double.parseDouble(sub)); }
                else if(x.startsWith("ln"))
                { preval=Math.log(Double.parseDouble(sub)); }
                else if(x.startsWith("e"))
                { preval=Math.exp(Double.parseDouble(sub)); }
            }
            else
            {
                // An argument that is not a plain number is cut out with the same bracket matching
                // as the leading-bracket block, except that tr starts at the "(" so that bracket
                // is counted. For "Sin(Cos(0))", the prefix grows to the whole text, opencount is
                // 2, strnext is "Cos(0)", and the value is sin(cos(0)) = sin(1.0).
                tr=x.substring(x.indexOf("("),x.indexOf(")"));
                kl=x.substring(x.indexOf("("),x.indexOf(")"));
                ff=x;
                openb=0;closeb=1;
                while(openb!=closeb)
                {
                    openb=0;closeb=0;
                    i=0;
                    while (i>=0)
                    {
                        i=tr.indexOf("(");
                        if(i>=0)
                        {
                            openb=openb+1;
                            tr=tr.substring(i+1);
                        }
                    }
                    tr=ff;
                    i=0;
                    while (i>=0)
                    {
                        i=kl.indexOf(")");
                        if(i>=0)
                        {
                            closeb=closeb+1;
                            kl=kl.substring(i+1);
                        }
                    }
                    kl=ff;
                    if(closeb>openb)
                    {
                        index=0;
                        for(int k=1;k<=closeb;k++)
                        {
                            index=index+1+tr.indexOf("(");
                            tr=tr.substring(tr.indexOf("(")+1);
                        }
                        tr=ff.substring(0,index);
                        kl=tr;
                    }
                    if(openb>closeb)
                    {
                        index=0;
                        for(int k=1;k<=openb;k++)
                        {
                            index=index+1+tr.indexOf(")");
                            tr=tr.substring(tr.indexOf(")")+1);
                        }
                        tr=ff.substring(0,index);
                        kl=tr;
                    }
                }

                opencount=openb;
                tr=x.substring(x.indexOf(")")+1);
                index=x.indexOf(")");

                for(int k=1;k<opencount;k++)
                {
                    index=index+1+tr.indexOf(")");
                    tr=tr.substring(tr.indexOf(")")+1);
                }

                strnext = x.substring(x.indexOf("(") + 1, index);


                if (x.startsWith("Sinh"))
                { preval=Math.sinh(convert(strnext, 0.0)); }
                else if(x.startsWith("Cosh"))
                { preval=Math.cosh(convert(strnext, 0.0)); }
                else if(x.startsWith("Tanh"))
                { preval=Math.tanh(convert(strnext, 0.0)); }
                else if(x.startsWith("Sin-1"))
                { preval=Math.asin(convert(strnext, 0.0)); }
                else if(x.startsWith("Cos-1"))
                { preval=Math.acos(convert(strnext, 0.0)); }
                else if(x.startsWith("Tan-1"))
                { preval=Math.atan(convert(strnext, 0.0)); }
                else if(x.startsWith("Sin"))
                { preval=Math.sin(convert(strnext, 0.0)); }
                else if(x.startsWith("Cos"))
                { preval=Math.cos(convert(strnext, 0.0)); }
                else if(x.startsWith("Tan"))
                { preval=Math.tan(convert(strnext, 0.0)); }
                else if(x.startsWith("Log"))
                { preval=Math.log10(convert(strnext, 0.0)); }
                else if(x.startsWith("ln"))
                { preval=Math.log(convert(strnext, 0.0)); }
                else if(x.startsWith("e"))
                { preval=Math.exp(convert(strnext, 0.0)); }
            }
            x=x.replace(strnext, preval + "");
            val=preval;
        }
        else if(x.startsWith("1") || x.startsWith("2") || x.startsWith("3") || x.startsWith("4") || x.startsWith("5") || x.startsWith("6")|| x.startsWith("7")|| x.startsWith("8")|| x.startsWith("9")|| x.startsWith("0"))
        {
            // A leading digit means all of x must parse as one number: "2E-5" parses, while text
            // such as "5)" raises Exception.
            if (confloatval(x))
            {
                val = Double.parseDouble(x);
            }
            else
            {
                throw new Exception();
            }
        }
        else if (x.startsWith("("))
        {
            // A term still wrapped in brackets, such as "(5.0)" left by the leading-bracket step,
            // is matched the same way and its contents are evaluated.
            tr=x.substring(1,x.indexOf(")"));
            kl=x.substring(1,x.indexOf(")"));
            ff=x;
            openb=0;closeb=1;
            while(openb!=closeb)
            {
                openb=0;closeb=0;
                i=0;
                while (i>=0)
                {
                    i=tr.indexOf("(");
                    if(i>=0)
                    {
                        openb=openb+1;
                        tr=tr.substring(i+1);
                    }
                }
                tr=ff;
                i=0;
                while (i>=0)
                {
                    i=kl.indexOf(")");
                    if(i>=0)
                    {
                        closeb=closeb+1;
                        kl=kl.substring(i+1);
                    }
                }
                kl=ff;
                if(closeb>openb)
                {
                    index=0;
                    for(int k=1;k<=closeb;k++)
                    {
                        index=index+1+tr.indexOf("(");
                        tr=tr.substring(tr.indexOf("(")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=ff.substring(0,index);
                }
                if(openb>closeb)
                {
                    index=0;
                    for(int k=1;k<=openb;k++)
                    {
                        index=index+1+tr.indexOf(")");
                        tr=tr.substring(tr.indexOf(")")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=ff.substring(0,index);
                }
            }

            opencount=openb;
            tr=x.substring(x.indexOf(")")+1);
            index=x.indexOf(")");

            for(int k=1;k<opencount;k++)
            {
                index=index+1+tr.indexOf(")");
                tr=tr.substring(tr.indexOf(")")+1);
            }

            strnext = x.substring(1,index);
            val = convert(strnext, 0.0);
        }
        else if (x.equals("Infinity"))
        {
            // These are the texts of Java's infinite double values. The leading-bracket step can
            // write them into x, as "(8/0)" becomes "(Infinity)".
            val = Double.POSITIVE_INFINITY;
        }
        else if (x.equals("-Infinity"))
        {
            val = Double.NEGATIVE_INFINITY;
        }
        else if(x.equals("NaN"))
        {
            // Math.pow of a negative base and a non-integer exponent is NaN, so both of these
            // branches return NaN.
            val = Math.pow(-2.0, 0.8);
        }
        else if(x.equals("-NaN"))
        {
            val = -Math.pow(-2.0, 0.8);
        }
        else
        {
            throw new Exception();
        }
        return val;
    }

    /**
     * Tells whether k parses with Double.parseDouble by catching the parse failure. Empty text is
     * not answered false; it raises Exception instead.
     */
    public static boolean confloatval(String k) throws Exception
    {
        boolean hh;
        if(k.length()==0)
        {
            throw new Exception();
        }
        try
        {
            Double.parseDouble(k);
            hh = true;
        }
        catch(Exception v)
        {
            hh = false;
        }
        return hh;
    }

    // Returns the start index of the operand at the end of the given string
    public static int splitterfront (String x)
    {
        // x is the text left of an operator. The result is the index where its last operand
        // starts, so x.substring(result) is that operand and 0 means all of x. A trailing ")"
        // marks a bracket or function call, found by matching backwards; otherwise the operand
        // starts right after the last operator or "(".
        String ll;
        int index;
        int kk;
        int len;
        String tt;
        int i=0,j=0,l=0,m=0,n=0,k1,k2,k3,k4,o=0;
        int kf;
        if (x.endsWith(")"))
        {
            len=x.length();
            // count starts at -1 for the final ")", and each step reads the character before kk,
            // so the first one read is the one before that ")". The scan stops when count reaches
            // 0, with kk-1 at the matching "(". For "(5.0)" it reads "0", ".", "5", "(" and stops
            // at kk 1, giving 0. If there is no match, kk reaches 0 and substring(-1, 0) throws.
            int count=-1;
            for (kk = len-1; kk >= 0; kk--)
            {
                tt=x.substring(kk - 1, kk);
                if (tt.startsWith(")"))
                {
                    count=count-1;
                }
                if (tt.startsWith("("))
                {
                    count=count+1;
                }
                if(count==0)
                {
                    break;
                }
            }
            kf=kk-1;


            // A name right before the "(" joins the operand. For "3*Sin(2)", the "(" is at 5,
            // "Sin" moves the start to 2, and the operand is "Sin(2)". The -1 and h names do not
            // match the three-letter tests, because the text three places before their "(" does
            // not start with Sin, Cos, Tan or Log.
            if (kf >= 3)
            {
                ll = x.substring(kf - 3);
                if(ll.startsWith("Sin") || ll.startsWith("Cos")|| ll.startsWith("Tan")|| ll.startsWith("Log"))
                {
                    kf = kf - 3;
                }
            }
            if (kf >= 5)
            {
                ll = x.substring(kf - 5);
                if(ll.startsWith("Sin-1")||ll.startsWith("Cos-1")||ll.startsWith("Tan-1"))
                {
                    kf = kf - 5;
                }
            }
            if (kf >= 4)
            {
                ll = x.substring(kf - 4);
                if(ll.startsWith("Sinh") || ll.startsWith("Cosh")|| ll.startsWith("Tanh"))
                {
                    kf = kf - 4;
                }
            }
            if (kf >= 2)
            {
                ll = x.substring(kf - 2);
                if(ll.startsWith("ln"))
                {
                    kf = kf - 2;
                }
            }
            if (kf >= 1)
            {
                ll = x.substring(kf - 1);
                if(ll.startsWith("e"))
                {
                    kf = kf - 1;
                }
            }
        }
        else
        {
            // Each scan walks through x and leaves its counter just after the last such character,
            // or at 0 if there is none: i for "+", j for "-", m for "/", l for "*", n for "^" and
            // o for "(". For "3+4", i is 2, so the operand is "4".
            index=0;
            String check=x;
            while(index>=0)
            {
                index=check.indexOf("+");
                check=check.substring(index + 1);
                if(index >= 0)
                {
                    i=index+i+1;
                }
            }
            index=0;
            check=x;
            while(index>=0)
            {
                index=check.indexOf("-");
                if(index>=0)
                {
                    String check2;
                    if(index>0)
                    {
                        check2=check.substring(index - 1);
                    }
                    else
                    {
                        check2="";
                    }
                    check=check.substring(index + 1);
                    // A "-" after "E", "n" or "s", as in "2E-5" or "Sin-1", is passed over only
                    // when it is the last "-" in x, so j still holds the offset reached before it.
                    // For "3-2E-5", j stays 2 and the operand is "2E-5". A "-" at the very start
                    // counts, so "-3" gives 1, which the leading-sign reset in convert relies on.
                    if ((!check2.startsWith("E") && !check2.startsWith("n") && !check2.startsWith("s")) || (check.indexOf("-") != -1))
                    {
                        if(index>=0)
                        {
                            j=index+j+1;
                        }
                    }
                }
            }
            index=0;
            check=x;
            while(index>=0)
            {
                index=check.indexOf("/");
                check=check.substring(index + 1);
                if(index >= 0)
                {
                    m=index+m+1;
                }
            }
            index=0;
            check=x;
            while(index>=0)
            {
                index=check.indexOf("*");
                check=check.substring(index + 1);
                if(index >= 0)
                {
                    l=index+l+1;
                }
            }
            index=0;
            check=x;
            while(index>=0)
            {
                index=check.indexOf("^");
                check=check.substring(index + 1);
                if(index >= 0)
                {
                    n=index+n+1;
                }
            }
            index=0;
            check=x;
            while(index>=0)
            {
                index=check.indexOf("(");
                check=check.substring(index + 1);
                if(index >= 0)
                {
                    o=index+o+1;
                }
            }
            // The largest counter marks the rightmost operator or "(", and the operand is what
            // follows it.
            k1=Math.max(i, j);
            k2=Math.max(m, l);
            k3=Math.max(o,n);
            k4=Math.max(k1, k2);
            kf=Math.max(k3,k4);
        }
        if(kf<0)
        {
            kf=0;
        }
        return kf;
    }

    // Returns the length of the operand at the start of the given string, or 1000000 if it runs to the end
    public static int splitterk (String x)
    {
        // x is the text right of an operator. The result is the length of its first operand, so
        // x.substring(0, result) is that operand. 0 means x starts with an operator, which convert
        // rejects. 1000000 means the operand runs to the end of x, and convert compares against
        // that same literal.
        int k1,k2,k3,k4,k5;
        int index;
        String tr;
        String ff;
        String kl;
        int i,closeb,opencount;
        int kf;
        if(x.startsWith("(") || x.startsWith("Sin") || x.startsWith("Cos")|| x.startsWith("Tan")|| x.startsWith("Sinh") || x.startsWith("Cosh")|| x.startsWith("Tanh")|| x.startsWith("Log") || x.startsWith("ln") || x.startsWith("e"))
        {
            // A bracket or function call is measured up to its matching ")", using the same
            // prefix-growing match as convert, with the "(" counted from the start. For
            // "Sin(2)*3", the prefix grows to "Sin(2)", opencount is 1, and the result is 6. Text
            // that starts with a name but has no "(" after it fails inside substring.
            tr=x.substring(x.indexOf("("),x.indexOf(")"));
            kl=x.substring(x.indexOf("("),x.indexOf(")"));
            ff=x;
            int openb=0;closeb=1;
            while(openb!=closeb)
            {
                openb=0;closeb=0;
                i=0;
                while (i>=0)
                {
                    i=tr.indexOf("(");
                    if(i>=0)
                    {
                        openb=openb+1;
                        tr=tr.substring(i+1);
                    }
                }
                tr=ff;
                i=0;
                while (i>=0)
                {
                    i=kl.indexOf(")");
                    if(i>=0)
                    {
                        closeb=closeb+1;
                        kl=kl.substring(i+1);
                    }
                }
                kl=ff;
                if(closeb>openb)
                {
                    index=0;
                    for(int k=1;k<=closeb;k++)
                    {
                        index=index+1+tr.indexOf("(");
                        tr=tr.substring(tr.indexOf("(")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=tr;
                }
                if(openb>closeb)
                {
                    index=0;
                    for(int k=1;k<=openb;k++)
                    {
                        index=index+1+tr.indexOf(")");
                        tr=tr.substring(tr.indexOf(")")+1);
                    }
                    tr=ff.substring(0,index);
                    kl=tr;
                }
            }

            opencount=openb;
            tr=x.substring(x.indexOf(")")+1);
            index=x.indexOf(")");
            for(int k=1;k<opencount;k++)
            {
                index=index+1+tr.indexOf(")");
                tr=tr.substring(tr.indexOf(")")+1);
            }
            kf=index+1;
        }
        else
        {
            int j,m,n,l,o;
            // The operand ends at the first +, -, /, * or ^, or at a ")" that closes an enclosing
            // bracket, so "2)" gives 1 inside "Sin(1+2)". A character that is absent is set to
            // 1000000 so that min passes over it.
            i=x.indexOf("+");
            j=x.indexOf("-");
            m=x.indexOf("/");
            l=x.indexOf("*");
            n=x.indexOf("^");
            o=x.indexOf(")");
            if(i==-1)
            {
                i=1000000;
            }
            else
            {
                // A "+" right after "E" belongs to a number's exponent, as in "1E+5", so it does
                // not end the operand.
                String check=x.substring(i - 1);
                if(check.startsWith("E"))
                {
                    i=1000000;
                }

            }

            if(j==-1)
            {
                j=1000000;
            }
            else if(j>=1)
            {
                // A "-" after "E", "n" or "s" is part of a number or a -1 name, so the next "-" is
                // used instead, or none. For "2E-5*3", the "*" at 4 ends the operand "2E-5". A "-"
                // at position 0 stays 0, so "2*-3" is rejected while "2*(-3)" is not.
                String check=x.substring(j - 1);
                if(check.startsWith("E")||check.startsWith("n")||check.startsWith("s"))
                {
                    check=x.substring(j + 1);
                    int jdum=check.indexOf("-");
                    if(jdum!=-1)
                    {
                        j=jdum+j+1;
                    }
                    else
                    {
                        j=1000000;
                    }
                }
            }

            if(m==-1)
            {
                m=1000000;
            }
            if(l==-1)
            {
                l=1000000;
            }
            if(n==-1)
            {
                n=1000000;
            }
            if(o==-1)
            {
                o=1000000;
            }
            // The nearest end wins. When no end was found, every value is 1000000, and so is the
            // result.
            k1=Math.min(i, j);
            k2=Math.min(m, l);
            k3=Math.min(o,n);
            k4=Math.min(k1, k2);
            k5=Math.min(k3,k4);
            kf=Math.min(k4,k5);
        }
        return kf;
    }
}
