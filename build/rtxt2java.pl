#!/usr/bin/perl
# rtxt2java.pl <merged R.txt> <out dir> <package> [<library R.txt>]
#
# Writes <out dir>/<package as path>/R.java from the R.txt that aapt wrote for the
# whole app (--output-text-symbols). With a library's own R.txt (from its AAR) only
# that library's symbols are emitted, with the app's final ids - the same thing AGP
# does for non-namespaced libraries. Much smaller than aapt's --extra-packages, which
# copies the whole (javadoc-commented) R.java into every library package.
use strict;
use warnings;

my ($merged, $outdir, $pkg, $librtxt) = @ARGV;
die "usage: $0 merged-R.txt outdir package [lib-R.txt]\n" unless defined $pkg;

my (%line, @order);
open(my $m, '<', $merged) or die "$merged: $!";
while (<$m>) {
  chomp;
  next unless /^(int(?:\[\])?) (\w+) (\w+) (.*)$/;
  my $key = "$2 $3";
  push @order, $key unless exists $line{$key};
  $line{$key} = [$1, $2, $3, $4];
}
close $m;

my @keys = @order;
if (defined $librtxt) {
  my (%want, @lib, $missing);
  open(my $l, '<', $librtxt) or die "$librtxt: $!";
  while (<$l>) {
    next unless /^int(?:\[\])? (\w+) (\w+) /;
    my $key = "$1 $2";
    next if $want{$key}++;
    if (exists $line{$key}) { push @lib, $key }
    else { $missing++ }  # symbols of other/older libraries that old AGPs copied into R.txt
  }
  close $l;
  @keys = @lib;
  print "[android-res] R for $pkg: $missing symbols of its R.txt are not in the app (other/older libraries, -v30+ only)\n" if $missing;
}

my %bytype;
my @types;
for my $k (@keys) {
  my ($jt, $type, $name, $val) = @{$line{$k}};
  push @types, $type unless $bytype{$type};
  push @{$bytype{$type}}, "    public static final $jt $name = " .
    ($jt eq 'int[]' ? "{ " . join(', ', grep { length } map { s/^\s+|\s+$//gr } split(/,/, $val =~ s/^\{|\}$//gr)) . " }" : $val) . ";\n";
}

(my $dir = "$outdir/$pkg") =~ s{\.}{/}g;
system('mkdir', '-p', $dir) == 0 or die "mkdir $dir";
open(my $o, '>', "$dir/R.java") or die "$dir/R.java: $!";
print $o "/* generated from aapt's R.txt by rtxt2java.pl - do not edit */\n";
print $o "package $pkg;\n\npublic final class R {\n  private R() {}\n";
for my $t (@types) {
  print $o "  public static final class $t {\n    private $t() {}\n", @{$bytype{$t}}, "  }\n";
}
print $o "}\n";
close $o;
